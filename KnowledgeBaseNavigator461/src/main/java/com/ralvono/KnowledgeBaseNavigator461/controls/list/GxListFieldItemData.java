/*
 * One field of a list row: a text value, or, when mIsImage is set, an image id together with its
 * value.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.list;

public class GxListFieldItemData {
	
	public boolean mIsImage;
	public String mImageId;
	public String mValue;
	
	public GxListFieldItemData()
	{
		
	}
	
	public GxListFieldItemData (String value)
	{
		mIsImage = false;
		mValue = value;
	}
	
	public GxListFieldItemData (boolean isImage, String imageId, String value)
	{
		mIsImage = isImage;
		mImageId = imageId;
		mValue = value;
	}

}
