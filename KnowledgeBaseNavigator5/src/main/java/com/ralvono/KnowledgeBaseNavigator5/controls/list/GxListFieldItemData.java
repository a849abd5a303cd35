/*
 * One entry of a list row: plain text in mValue, or, when mIsImage is set, a picture whose path or
 * URL is in mValue and whose cache key starts with mImageId.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.list;

public class GxListFieldItemData {

	public boolean mIsImage;
	public String mImageId;
	public String mValue;

	public GxListFieldItemData()
	{
		
	}

	public GxListFieldItemData(String value)
	{
		this.mIsImage = false;
		this.mValue = value;
	}

	public GxListFieldItemData(boolean isImage, String imageId, String value)
	{
		this.mIsImage = isImage;
		this.mImageId = imageId;
		this.mValue = value;
	}
}
