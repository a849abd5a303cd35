/*
 * Lays out a vertical action tile: a zero-size focusable NullField, an icon centered horizontally,
 * and a scrolling text stacked below the icon. The NullField's focus handlers record mHasFocus,
 * push the matching visual state onto the manager and its other children, and repaint the whole
 * tile. paint draws the highlight from that flag. onFocus and onUnfocus start and stop the text's
 * scrolling.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.component.NullField;

public class DashboardTableAction extends GxVerticalFieldManager
{
	protected GxScrollingTextBox mActionText;
	protected Field mActionIcon;
	protected NullField mNullField;
	boolean mHasFocus;
	
	public DashboardTableAction(GxScrollingTextBox actionInfo, Field actionIcon, long mStyle)
	{
		super(mStyle);
		mActionText = actionInfo;
		mActionIcon = actionIcon;
		mNullField = new NullField(FOCUSABLE)
		{
			protected void onFocus(int direction)
			{
				super.onFocus(direction);
				mHasFocus = true;
				// focused visual state
				setSubVisualState(Field.VISUAL_STATE_FOCUS);	
				DashboardTableAction.this.invalidate();
			}
			
			protected void onUnfocus()
			{
				super.onUnfocus();
				mHasFocus = false;
				setSubVisualState(Field.VISUAL_STATE_NORMAL);
				DashboardTableAction.this.invalidate();
			}
		};
		// Adding the NullField first keeps it at index 0, which setSubVisualState skips by
		// starting its loop at 1.
		add(mNullField);
		add(mActionIcon);
		add(mActionText);
	}
	
	
	protected void setSubVisualState(int visualState)
	{
		setVisualState(visualState);
		int count = getFieldCount();
		if(count==1)
			return; //so we don't make an extra loop

		Field f;
		for(int i=1;i<count;i++)
		{
			f = getField(i);
			f.setVisualState(visualState);
		}
	}
	protected void sublayout(int maxWidth, int maxHeight)
	{
		if(!mVisible)
		{
			this.setExtent(0, 0);
			return;
		}
		// With no width or height set, the default vertical layout is used instead of the custom
		// one below.
		if(mHeight ==0 && mWidth ==0)
		{
			super.sublayout(maxWidth, maxHeight);
			return;
		}

		//space taken by padding, border and icon margins.
		XYEdges padding = new XYEdges();
		XYEdges icon_margin = new XYEdges();
		XYEdges border = new XYEdges();

		this.getPadding(padding);
		this.getBorder(border);

		int widthPadding = padding.left+padding.right + border.left + border.right;
		int heightPadding = padding.top+padding.bottom + border.top+border.bottom;

		this.layoutChild(mNullField, 0,0);
		this.setPositionChild(mNullField, 0,0);
		
		this.layoutChild(mActionText, maxWidth, maxHeight);

		mActionIcon.getMargin(icon_margin);
		// The icon gets the space left after padding, border and its own margins. For example,
		// maxWidth 100, padding 5+5, border 1+1 and margins 2+2 leave 84.
		int allowedIconWidth = 	maxWidth -  widthPadding -icon_margin.left - icon_margin.right ;
		int allowedIconHeight = maxHeight- heightPadding -icon_margin.top - icon_margin.bottom;
		
		this.layoutChild(mActionIcon, allowedIconWidth, allowedIconHeight);

		int iconHeight = mActionIcon.getHeight();
		int iconWidth = mActionIcon.getWidth();


		// For an icon 40 wide with the numbers above, x = 5+1+(84-40)/2 = 28.
		this.setPositionChild(mActionIcon, padding.left + border.left+ (allowedIconWidth-iconWidth)/2 , padding.top + border.top + icon_margin.top);

		
		int titleHeight;
		titleHeight = mActionText.getHeight();

		this.layoutChild(mActionText, maxWidth, titleHeight);
		
		this.setPositionChild(mActionText, padding.left + border.left, padding.top + border.top+icon_margin.top + iconHeight+icon_margin.bottom);

		
		// The tile's height stacks everything from top to bottom, so it always fits the icon and
		// the text.
		int totalHeight = padding.top + border.top+icon_margin.top + iconHeight + icon_margin.bottom + titleHeight+ padding.bottom + border.bottom;
		
		this.setExtent(maxWidth, totalHeight);
	}
	
	protected void paint(Graphics graphics)
	{
        super.paint(graphics);
        drawHighlightRegion(graphics, 1, mHasFocus, 0,0, getWidth(), getHeight());
	}
	
	protected void onFocus(int direction)
	{
		if(mActionText.needsScrolling())
			mActionText.startScroll();
		super.onFocus(direction);
	}

	protected void onUnfocus()
	{
		mActionText.stopScroll();
		super.onUnfocus();
	}

}
