/*
 * One row of a list: an id, optional content, a checked flag and an ordered Vector of display
 * pieces built from the constructor arguments.
 */
package com.ralvono.flexibleclient_461.controls.list;

import java.util.Vector;

public class GxListFieldItem 
{
    private Vector mFields;
    private int mContentPosition;
    private String mItemId;
    private Object mContent;
    private boolean mIsChecked;

    public GxListFieldItem()
    {
        mFields = new Vector();
    }

    /**
     * Adds up to three entries in a fixed order and skips null arguments; text and image share one
     * entry flagged as image. For example, ("7", "Name", null, null, "Sub") gives two entries: an
     * image-flagged entry with value "Name" and imageId null, then a plain "Sub".
     */
    public GxListFieldItem(String itemId, String text, String image, String addFields, String verticalText)
    {
        this();
        mItemId = itemId;

        if ((text != null) || (image != null))
            mFields.addElement(new GxListFieldItemData(true, image, text));

        if(addFields != null)
            mFields.addElement(new GxListFieldItemData(addFields));
        
        if(verticalText != null)
            mFields.addElement(new GxListFieldItemData(verticalText));
    }

    public native Vector getFields();

    public native void setContentPosition(int index);

    public native int getContentPosition();

    public native void setContent(Object content);

    public native Object getContent();

    public native void setItemId(String id);

    public native String getItemId();

    public native void setChecked(boolean isChecked);

    public native void check();

    public native boolean isChecked();

    public native boolean equals(Object toCompare);
    
}
