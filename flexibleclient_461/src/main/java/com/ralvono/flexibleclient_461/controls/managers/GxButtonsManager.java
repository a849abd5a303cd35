package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;

import net.rim.device.api.ui.Field;

/**
 * Arranges buttons in a fixed number of columns, with an optional row height and per-button
 * alignment metadata taken from the actions list.
 */
public class GxButtonsManager extends GxFieldManager
{
    private int mRowHeight;
    private int mColumns;
    private ExtendedVector mActionsMetadata;
    /**
     * Package-private and uninitialized, so both start at 0.
     */
    int lastWidth;
    int lastHeight;

    /**
     * Leaves mRowHeight at 0.
     */
    public GxButtonsManager(int columns, long style)
    {        
        super(style);
        mColumns = columns;
    }
    
    public GxButtonsManager(int columns, int rowHeight, long style)
    {        
        super(style);
        mColumns = columns;
        mRowHeight = rowHeight;
    }
    
    public native void setActionsMetadata(ExtendedVector actions);

    private native MetaAllign getMetadata(int index);

    protected native void sublayout(int maxWidth, int maxHeight);    

    public native void notifyButtonChanged();
    
    /**
     * Per-button alignment whose two axes both default to centered.
     */
    static class MetaAllign
    {
        long x = Field.FIELD_HCENTER;
        long y = Field.FIELD_VCENTER;
    }
}
