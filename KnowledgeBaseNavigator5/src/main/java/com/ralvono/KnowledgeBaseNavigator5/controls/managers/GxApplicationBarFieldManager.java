/*
 * A table-based application bar that can send its caption text to a designated title field and can
 * be pinned to a fixed size; a fixed width or height of zero means that dimension follows the
 * table's own sizing.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;

public class GxApplicationBarFieldManager extends TableLayoutManager
{
	protected IGxThemeField mTitleField;
	protected int mWidth;
	protected int mHeight;
	
	public GxApplicationBarFieldManager(int columnProportions[], int rowProportions[], int cellMargin, long style)
	{
		super(columnProportions, rowProportions, cellMargin, style);
	}
	
	public void setGx_Value(String value)
	{
		if (mTitleField != null)
		{
			mTitleField.setGx_Value(value);
		}
	}
	
	@Override
	public void setCaption(String caption)
	{
		// Without a title field, the caption falls back to the table's own caption handling.
		if (mTitleField != null)
		{
			mTitleField.setGx_Value(caption);
		}
		else
		{
			super.setCaption(caption);
		}
	}
	
	public void addTitleField(IGxThemeField titleField)
	{
		setTitleField(titleField);
		// addTitleField records the field and also makes it a child, whereas setTitleField only
		// records it.
		add(titleField.getField());
	}
	
	public void setTitleField(IGxThemeField titleField)
	{
		mTitleField = titleField;
	}
	
	public void setFixedSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}
	
	@Override
	public int getPreferredHeight() 
	{
		if (mHeight != 0)
			return mHeight;
		else
			return super.getPreferredHeight();
	}
	
	@Override
	public int getPreferredWidth() 
	{		
		if (mWidth != 0)
			return mWidth;
		else
			return super.getPreferredWidth();
	}
	
	@Override
	protected void sublayout(int width, int height)
	{
		if (mVisible == false)
		{
			setExtent(0, 0);
			return;
		}
		
		// Fixed dimensions replace whatever the parent offers, so the table always lays out at the
		// pinned size.
		if (mWidth != 0)
			width = mWidth;
		if (mHeight != 0)
			height = mHeight;
			
		super.sublayout(width, height);
	}
	
}
