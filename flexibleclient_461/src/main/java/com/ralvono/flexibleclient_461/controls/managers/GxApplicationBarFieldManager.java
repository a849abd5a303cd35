package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;

/**
 * Application bar built on TableLayoutManager. It holds a title field plus stored width and height
 * values, and overrides the preferred size and the layout.
 */
public class GxApplicationBarFieldManager extends TableLayoutManager 
{
    protected IGxThemeField mTitleField;
    protected int mWidth, mHeight;

    /**
     * All four arguments are passed unchanged to TableLayoutManager.
     */
    public GxApplicationBarFieldManager(int[] width, int[] height, int spanningCellIndex, long style) 
    {
        super(width, height, spanningCellIndex, style);                
    }
    
    public native void setGx_Value(String text);
    
    public native void setCaption(String text) ;
    
    public native void addTitleField(IGxThemeField title);
    
    public native void setTitleField(IGxThemeField mTitleField);
    
    public native void setFixedSize(int width, int height);

    public native int getPreferredHeight();

    public native int getPreferredWidth();
    
    protected native void sublayout(int width, int height);
    
}
