/*
 * Wraps the browser field that GxBrowserContentManager builds from a content string and an isUrl
 * flag. The class implements IGxThemeField without extending Field, so the wrapped mField is the
 * part a screen displays. The value, id, layout, caption, theme, visibility and editing methods
 * are declared native.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.screen.GxBrowserContentManager;

import net.rim.device.api.ui.Field;

public class GxHTMLComponentField implements IGxThemeField 
{
	/**
	 * Public, so callers can reach the wrapped browser field directly as well as through getField.
	 */
	public Field mField;
	
	private String mId;
	protected GxControlLayoutData mControlLayoutData;
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;
	
	public GxHTMLComponentField(String content, boolean isUrl)
	{
		// The manager is held only in this local variable, and only its browser manager field is
		// kept. An empty string is passed as the first argument.
		GxBrowserContentManager mBrowserContentManager = GxBrowserContentManager.createHTMLComponentManager("", content, isUrl);
		mField =  mBrowserContentManager.getBrowserManager();
	}

	public native String getGx_Value();

	public native void setGx_Value(String browserContent);

	public native String getGxId();

	public native void setGXId(String gxId);

	public native GxControlLayoutData getControlLayoutData();

	public native void setControlLayoutData(GxControlLayoutData controlLayoutData);

	public native void setGxFieldActions(GxFieldActionsCallback gxFieldActions);

	public native Field getField();

	public native void setCaptionField(IGxThemeField delegate);

	public native void setCaption(String caption);

	public native void applyTheme(ThemeClassDefinition classDefinition);

	public native void applyTheme(ThemeClassDefinition classDefinition, int fontSize);

	public native void setVisible(boolean isVisible);

	public native void setCellField(IGxThemeField cellField);

	public native boolean getVisibility();

	public native void setEditable(boolean isEditable);

	public native boolean isEditable();

	public native void setPropertyValue(String propertyName, Object propertyValue);
}
