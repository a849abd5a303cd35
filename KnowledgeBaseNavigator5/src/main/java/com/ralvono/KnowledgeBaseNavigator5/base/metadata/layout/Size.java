/*
 * Immutable width and height pair whose minus methods each return a new Size.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

public class Size
{
	private final int mWidth;
	private final int mHeight;

	public Size(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}

	/**
	 * No lower bound is applied, so width 10 minus 15 gives -5.
	 */
	public Size minusWidth(int minusWidth)
	{
		return new Size(mWidth - minusWidth, mHeight);
	}

	public Size minusHeight(int minusHeight)
	{
		return new Size(mWidth, mHeight - minusHeight);
	}

	public int getWidth()
	{
		return mWidth;
	}

	public int getHeight()
	{
		return mHeight;
	}
}
