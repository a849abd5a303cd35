/*
 * Image builder variant that creates a touch-enabled image field in place of the plain one; it
 * inherits everything else, including sizing, actions and downloads.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxImageTouch;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

public class GxImageBuilderTouch extends GxImageBuilder
{
	
	protected void buildBitmap()
	{
		mImageField = new GxImageTouch(mImageUrl, mImageId,MyApplication.getInstance().getDefaultImageLoader(), false, mUsePlaceHolder, mPlaceHolder, getImageFocusStyle());
		mImageField.setGXId(mItemLayout.getName());
	}
	
}
