/*
 * Abstract base for custom-drawn controls. It extends the platform Field and implements
 * IGxThemeField, keeping the identifier, layout data, font color, action callback, theme class,
 * visibility, enabled flag and caption and cell delegates that subclasses such as
 * GxEmbeddedMapField build on. Its four constructors combine an optional id with an optional
 * style. The theme, caption, input and change methods are declared native.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Field;

public abstract class GxField extends Field implements IGxThemeField
{
	protected String mFieldId;	
	protected GxControlLayoutData mControlLayoutData;

    protected int mFontColor = 0x000000;
    protected int mFontAlpha = 255;
	
    /**
     * Private, so subclasses can't read it directly. It is created empty at construction.
     */
    private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled = false;
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;
	
	public GxField()
	{
	}
	
	/**
	 * Uses the Field default style and sets only the id.
	 */
	public GxField(String id)
	{
		this.mFieldId = id;		
	}
	
	public GxField (long style)
	{
		super(style);
	}
	
	public GxField (String id, long style)
	{
		super(style);
		this.mFieldId = id;
	}

	public native String getGxId();

	public native void setGXId(String id);

	public native GxControlLayoutData getControlLayoutData();

	public native void setControlLayoutData(GxControlLayoutData controlLayoutData);

	public native void setCaptionField(IGxThemeField delegate);

	public native void setCaption(String caption);

	public native void setGxFieldActions(GxFieldActionsCallback callback);

	protected native boolean navigationClick(int status, int time);

	public native boolean keyChar(char key, int status, int time);

	public native void applyTheme(ThemeClassDefinition classDefinition, int fontSize);

	public native void setVisible(boolean isVisible);

	public native void setCellField(IGxThemeField cellField);

	public native boolean getVisibility();

	public native void setEditable(boolean isEnabled);

	public native void setPropertyValue(String propertyName, Object propertyValue);

	protected native void doValueChanged();
}
