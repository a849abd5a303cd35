/*
 * Immutable width and height pair whose minus methods return a new Size with one side reduced,
 * leaving the original unchanged.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout;

/**
 * Immutable size class, wrapping width and height.
 */
public class Size
{
	public Size(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}

	/**
	 * The result is not clamped, so a width of 10 minus 15 gives a width of -5.
	 */
	public Size minusWidth(int ammount)
	{
		return new Size(mWidth - ammount, mHeight);
	}

	public Size minusHeight(int ammount)
	{
		return new Size(mWidth, mHeight - ammount);
	}

	private final int mWidth;
	private final int mHeight;

	public int getWidth()
	{
		return mWidth;
	}

	public int getHeight()
	{
		return mHeight;
	}

}
