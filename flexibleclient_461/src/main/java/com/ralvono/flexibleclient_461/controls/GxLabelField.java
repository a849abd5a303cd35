/*
 * A text label built on LabelField that joins the themed field framework through IGxThemeField. It
 * keeps normal and highlighted font colors, a theme class, caption and cell delegates, visibility
 * and enabled state and an actions callback. Focus changes are recorded in mIsFocused and force a
 * repaint. Value, color, theme, caption and input handling are declared native.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.LabelField;

public class GxLabelField extends LabelField implements IGxThemeField
{
	private int mFontColor = 0x000000, mFontAlpha = 0xffffffff;
	/**
	 * A second color pair for the highlighted state, separate from the normal one.
	 */
	private int mHighlightedFontColor = 0xffffffff, mHighlightedFontAlpha = 0xffffffff;

	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;

	private ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled = false;
    protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private boolean mIsFocused;

    public GxLabelField(final Object text)
    {
    	super(text);
    }

	public GxLabelField(final Object text, long style)
	{
		super(text, style);
	}

	/**
	 * setColor runs after the parent constructor, so the label exists before its color is changed.
	 */
	public GxLabelField(final Object text, int color, long style)
	{
		super(text, style);
		setColor(color);
	}

	public void paint(Graphics graphics)
	{
		super.paint(graphics);
	}

	/**
	 * Clears the focus flag and calls invalidate, so the field is repainted in its unfocused
	 * state.
	 */
	protected void onUnfocus()
	{
    	mIsFocused = false;
		invalidate();
	}

	/**
	 * Sets the focus flag and calls invalidate, so the focused look is drawn on the next paint.
	 */
	protected void onFocus(int direction)
	{
    	mIsFocused = true;
		invalidate();
	}

	public native Field getField();

	public native String getGxId();

	public native void setGXId(String gxId);

	public native GxControlLayoutData getControlLayoutData();

	public native void setControlLayoutData(GxControlLayoutData controlLayoutData);

	public native String getGx_Value();

	public native void setGx_Value(String gx_Value);

	public native void setCaptionField(IGxThemeField delegate);

	public native void setCaption(String caption);

	public native void setColor(int color);

	public native void setGxFieldActions(GxFieldActionsCallback callback);

	protected native boolean navigationClick(int status, int time);

	public native boolean keyChar(char key, int status, int time);

	public native void applyTheme(ThemeClassDefinition classDefinition);

	public native void applyTheme(ThemeClassDefinition classDefinition, int fontSize);

	public native void setVisible(boolean isVisible);

	public native void setCellField(IGxThemeField cellField);

	public native boolean getVisibility();

	public native void setEditable(boolean isEnabled);

	public native void setPropertyValue(String propertyName, Object propertyValue);
}
