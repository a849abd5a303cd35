/*
 * Abstract base for the client's field managers: a BlackBerry Manager that also implements
 * IGxThemeField. This lets a container be themed, identified, shown or hidden and given field
 * actions in the same way as a single control. It holds the state its subclasses share: caption,
 * cell and delegated fields, visibility and enabled flags, layout data, theme class, id and
 * content. Click and key input are routed through navigationClick and keyChar.
 */
package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;

public abstract class GxFieldManager  extends Manager implements IGxThemeField
{
    /**
     * The cell, caption and delegated fields are other themed fields this manager is linked to;
     * each stays null until its setter assigns it.
     */
    protected IGxThemeField mCellDelegate;
    protected IGxThemeField mCaptionDelegate;
    /**
     * Both flags start true, so a new manager counts as visible and enabled until something
     * changes them.
     */
    protected boolean mVisible = true;
    protected boolean mEnabled = true;
    protected ThemeClassDefinition mClassDefinition;
    protected boolean mIsSingleControl;
    protected GxControlLayoutData mControlLayoutData;
    /**
     * Each instance gets its own callback object, so mActions is non-null from construction until
     * setGxFieldActions replaces it.
     */
    protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
    protected String mFieldId;
    protected IGxThemeField mDelegatedField;
    protected Object mContent;
    
    public GxFieldManager(long style)
    {
        super(style);
    }

    public native Field getField();
    
    public native void setGxFieldActions(GxFieldActionsCallback p_GxActions);

    protected native boolean navigationClick(int status, int time);

    public native boolean keyChar(char c, int status, int time);

    public native String getGxId();

    public native void setGXId(String id);

    public native GxControlLayoutData getControlLayoutData();

    public native void setControlLayoutData(GxControlLayoutData controlLayoutData);

    public native Object getGxContent();
    
    public native void setGXContent(Object content);

    public native String getGx_Value();

    public native void setGx_Value(String value);

    public native void setDelegatedField(IGxThemeField field);

    public native void setCaptionField(IGxThemeField caption);
    
    public native void setCaption(String caption);

    public native void applyTheme(ThemeClassDefinition theme);

    public native void applyTheme(ThemeClassDefinition theme, int themeStyle);
    
    public native void setVisible(boolean isVisible);
    
    public native void setCellField(IGxThemeField field);

    public native boolean getVisibility();
    
    public native void setEditable(boolean isEditable);

    public native void setPropertyValue(String propertyName, Object propertyValue);
    
    public native boolean isFocusable();
}
