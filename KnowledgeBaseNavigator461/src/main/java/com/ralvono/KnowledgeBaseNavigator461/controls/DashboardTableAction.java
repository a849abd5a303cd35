/*
 * Lays out a dashboard action as an icon above a scrolling text, with an invisible focusable field
 * placed first so that it takes focus for the whole group. When that field gains or loses focus it
 * records the state, copies the visual state onto the icon and the text, and repaints so that
 * paint can draw the highlight over the full area. The group's own focus handlers start and stop
 * the text scrolling.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.NullField;

public class DashboardTableAction extends GxVerticalFieldManager
{
	protected GxScrollingTextBox 	mActionText;
	protected WebBitmapField 			mActionIcon;
	protected NullField 			mNullField;
	boolean 					mHasFocus;

	public DashboardTableAction(GxScrollingTextBox actionText, WebBitmapField actionIcon, long style)
	{
		super(style);

		mActionText = actionText;
		mActionIcon = actionIcon;

		mNullField = new NullField(Field.FOCUSABLE)
		{
			protected void onFocus(int direction)
			{
				super.onFocus(direction);

				mHasFocus = true;
				setSubVisualState(Field.VISUAL_STATE_FOCUS);
				DashboardTableAction.this.invalidate();
			}

			protected void onUnfocus()
			{
				super.onUnfocus();

				mHasFocus = false;
				setSubVisualState(0);
				DashboardTableAction.this.invalidate();
			}
		};

		add(mNullField);
		add(mActionIcon);
		add(mActionText);
	}

	protected void setSubVisualState(int visualState)
	{
		setVisualState(visualState);

		int fieldCount = getFieldCount();

		if (fieldCount == 1)
		{
			return;
		}

		// Starts at 1 to skip the NullField at index 0, which has nothing to show.
		for (int i = 1; i < fieldCount; i++)
		{
			getField(i).setVisualState(visualState);
		}
	}

	protected void paint(Graphics graphics)
	{
		super.paint(graphics);
		drawHighlightRegion(graphics, 1, mHasFocus, 0, 0, getWidth(), getHeight());
	}

	protected void onFocus(int direction)
	{
		// Scrolling starts only when the text does not fit its width.
		if (mActionText.needsScrolling())
		{
			mActionText.startScroll();
		}
		super.onFocus(direction);
	}

	protected void onUnfocus()
	{
		mActionText.stopScroll();
		super.onUnfocus();
	}
}
