/*
 * Shows one action cell of a dashboard table: an icon centered above a text box that fills the
 * bottom of the cell. A focusable NullField, added first, carries the cell's focus. Its handlers
 * set mHasFocus, forward to this manager's onFocus and onUnfocus, and repaint. The flag then picks
 * the border or background that paint draws, and decides in setSubVisualState whether the text is
 * told to drop focus.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.NullField;

public class DashboardTableAction extends GxVerticalFieldManager
{
	protected GxScrollingTextBox mActionText;
	protected Field mActionIcon;
	protected NullField mNullField;
	private boolean mHasFocus;
	public DashboardTableAction(GxScrollingTextBox actionText, Field actionIcon, long style) 
	{
		super(style);
		mActionText = actionText;
		mActionIcon = actionIcon;
		// Its focus changes stand in for the whole cell's, and invalidate repaints the cell so
		// paint sees the new mHasFocus.
		mNullField = new NullField(Field.FOCUSABLE)
		{
			@Override
			protected void onUnfocus()
			{
				mHasFocus = false;
				DashboardTableAction.this.onUnfocus();
				invalidate();
			}
			@Override
			protected void onFocus(int direction)
			{
				mHasFocus = true;
				DashboardTableAction.this.onFocus(direction);
				invalidate();
			}
			
		};
		add(mNullField);
		add(mActionIcon);
		add(mActionText);
	}
	
	@Override
	protected void setSubVisualState(int state)
	{
		// The icon looks pressed only when the cell is pressed and the text box is not focused;
		// any other state clears the pressed look.
		if (state == VisualState.PRESSED && mActionIcon instanceof GxImageField)
			((GxImageField)mActionIcon).setPressed(!mActionText.isFocus());
		else if (mActionIcon instanceof GxImageField)
			((GxImageField)mActionIcon).setPressed(false);
		
		// While the null field lacks focus, the text drops its focus look before taking the new
		// state.
		if (!mHasFocus)
			mActionText.onUnfocus();
		mActionText.setVisualState(state);
	}
	
	@Override
	protected void sublayout(int width, int height) 
	{
		int nextTextHeight = mActionText.getPreferredHeight();
		// height1 is the band above the text, where the icon is centered. Example: width 100,
		// height 80 and a text height of 20 give height1 60, so a 32x32 icon goes at (34, 14).
		int height1 = (height - nextTextHeight);
		int icoHeight = 0;
		int icoWidth = 0;
		
		
		// Image fields report their bitmap size; other fields give their current extent, which
		// comes from their last layout because the icon's layoutChild runs only below.
		if (mActionIcon instanceof GxImageField)
		{
			icoHeight = ((GxImageField)mActionIcon).getImageHeight();
			icoWidth = ((GxImageField)mActionIcon).getImageWidth();
		}
		else	
		{
			icoHeight = mActionIcon.getHeight();
			icoWidth = mActionIcon.getWidth();
		}

		
		setExtent(width, height);
		setDrawableRegion(0, 0, width, height);
		
		layoutChild(mNullField, width, height);
		
		layoutChild(mActionIcon, width, height);
		setPositionChild(mActionIcon, (width-icoWidth)/2, (height1-icoHeight)/2 );
		
		
		layoutChild(mActionText, width, height);
		setPositionChild(mActionText, 0, height1);
		
	}
	
	@Override
	protected void paint(Graphics graphics)
	{
		ThemeClassDefinition themeClassDef = new ThemeClassDefinition("ActionBar");
		TableDashboard.TableDashboardCellLine line;
		// Inside a table cell line, the ActionBar border spans the whole line. It uses the
		// disabled style when unfocused, or the focused style only while focus is being drawn.
		// Otherwise no border is painted.
		if  (mActionText.getTopParent() instanceof  TableDashboard.TableDashboardCellLine)
		{
			line= (TableDashboard.TableDashboardCellLine)mActionText.getTopParent();
		
			if (!mHasFocus && ThemeUtils.isSet(themeClassDef, ThemeUtils.STYLE_BORDER,VisualState.DISABLED) && 
					ThemeUtils.getVisibility(themeClassDef, VisualState.DISABLED))
				PaintUtils.paintBorder(graphics, 0, 0, line.getWidth(), line.getHeight()-1, themeClassDef.getStyleDefinition(VisualState.DISABLED));
			else if (mHasFocus && graphics.isDrawingStyleSet(Graphics.DRAWSTYLE_FOCUS)  && ThemeUtils.isSet(themeClassDef, ThemeUtils.STYLE_BORDER,VisualState.FOCUSED) 
					&& ThemeUtils.getVisibility(themeClassDef, VisualState.FOCUSED))
				PaintUtils.paintBorder(graphics, 0, 0,line.getWidth(), line.getHeight()-1, themeClassDef.getStyleDefinition(VisualState.FOCUSED));
		}
		else
		{
			// Outside a cell line, two opaque vertical lines frame the text, and the previous
			// alpha is restored before the background fill.
			int alpha= graphics.getGlobalAlpha();
			int tableWidth=graphics.getDrawingRegionWidth();
			int tableBackgroundColor = HyperlinkHelper.getBackgroundColor(mActionText, themeClassDef, 0xf2, 0xf2, 0xf2);
			
			// Print cell frame line
			graphics.setGlobalAlpha(255);
			graphics.setColor(0xcdcdcd);
			int x = mActionText.getLeft() - 1;
			graphics.drawLine(x, 1, x, 47);
			x = x + mActionText.getWidth() + 1;
			graphics.drawLine(x, 1, x, 47);
			graphics.setGlobalAlpha(alpha);
			
			// Set background color
			graphics.setColor(tableBackgroundColor);
			
			// The focused fill starts one pixel further up and left and is one pixel shorter.
			if(!mHasFocus)
				graphics.fillRect(2, 2, tableWidth, 46);
			else
				graphics.fillRect(1, 1, tableWidth, 45);
		}
		// Children paint last, over the border or background.
		super.paint(graphics);
	}

	@Override
	protected void onFocus(int direction)
	{
		// Focus is tracked by the inner null field
	}
	
	@Override
	protected void onUnfocus()
	{
		// Focus is tracked by the inner null field
	}
	
}
