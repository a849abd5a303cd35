/*
 * Holds one display piece of a list row: a text value, or an image id marked by mIsImage.
 */
package com.ralvono.flexibleclient_461.controls.list;

public class GxListFieldItemData
{
	public boolean mIsImage;
	public String mValue;
	public String mImageId;

	/**
	 * Leaves mIsImage false and both strings null.
	 */
	public GxListFieldItemData() { ; }

    public GxListFieldItemData(String value)
    {
    	mIsImage = false;
        mValue = value;
    }
	
	public GxListFieldItemData(boolean isImage, String imageName, String value) {
        super();
        this.mIsImage = isImage;
        this.mImageId = imageName;
        this.mValue = value;
    }
}
