/*
 * An email-address edit control that joins the themed field framework by implementing
 * IGxThemeField on top of the platform's EmailAddressEditField. Its fields hold the control's
 * identifier, layout data, theme class, caption and cell delegates, visibility and enabled flags,
 * font color and an old-value string. The native methods for value access, theming, focus,
 * painting, clicks and keys work against that state.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.EmailAddressEditField;

public class GxEditTextMail extends EmailAddressEditField implements IGxThemeField
{
	/**
	 * The default font color is black at full opacity (alpha 255).
	 */
	private int mFontColor = 0x000000, mFontAlpha = 255;
	
	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	/**
	 * Created with no action invoker and no layout data, so a callback object exists from
	 * construction on.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback(); 
	private ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled = false;
    /**
     * Starts as the empty string, not null.
     */
    protected String mOldValue = "";
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;
	
	public GxEditTextMail(String p_szStyleClass, int iMaxNumOfChars, long lStyle)
	{
		// A null label means no label text is shown. p_szStyleClass goes into the parent's
		// initial-value position, followed by the character limit and the style bits.
		super(null, p_szStyleClass , iMaxNumOfChars, lStyle);
	}

	public native Field getField();

	public native String getGx_Value();

	public native void setGx_Value(String value);

	public native String getGxId();

	public native void setGXId(String id);

	public native GxControlLayoutData getControlLayoutData();

	public native void setControlLayoutData(GxControlLayoutData controlLayoutData);

	public native void setCaptionField(IGxThemeField delegate);

	public native void setCaption(String caption);

	public native void setGxFieldActions(GxFieldActionsCallback callback);

	protected native boolean navigationClick(int status, int time);

	public native boolean keyChar(char key, int status, int time);

	public native void applyTheme(ThemeClassDefinition classDefinition);

	public native void applyTheme(ThemeClassDefinition classDefinition, int state);

	public native void setVisible(boolean isVisible);

	public native void setCellField(IGxThemeField cellField);

	public native boolean getVisibility();

	public native boolean isFocusable();

	public native void setEditable(boolean isEnabled);

	public native void paint(Graphics graphics);

	protected native void onUnfocus();

	protected native void onFocus(int direction);

	public native void setPropertyValue(String propertyName, Object propertyValue);
}
