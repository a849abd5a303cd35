/*
 * Shows an icon as a fixed-size bitmap fetched from a resource image URI, with a scrolling caption
 * holding the alt text. The constructor starts the image download and builds the caption at the
 * icon's pixel width. Focus changes start and stop the caption's scrolling.
 */
package com.ralvono.KnowledgeBaseNavigator461.layout;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxScrollingTextBox;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.container.VerticalFieldManager;

public final class GxDashboardIcon
      extends Field
{
	WebBitmapField _bitmap;
	GxScrollingTextBox _fieldText;
	VerticalFieldManager _fieldManager;

	//widgetWidth and widgetHeigth are in pixels.
	private GxDashboardIcon(int imageId, String altText, String imageName, int widgetHeight, int widgetWidth, ImageLoader loader)
	{
		String imageUri = Services.Resources.getImageUri(imageName);
		_bitmap = new WebBitmapField(imageUri, imageName, loader, false, 18014462933991424L);

		//don't use _bitmap._theBitmap.getWidth(), it will be 0, since the WebBimapField is downloading it asynchronously.
		_bitmap.setFixedSize(widgetWidth, widgetHeight);
		_bitmap.StartDownload();
		// The caption gets the same pixel width as the bitmap, so the scroll check below is
		// measured against the icon width.
		_fieldText = new GxScrollingTextBox(widgetWidth, 36028809903865856L);
		_fieldText.setGx_Value(altText);
	}

	protected void onFocus(int direction)
	{
		// Scrolling starts only when the text overflows. onUnfocus stops it whether or not it
		// started.
		if (_fieldText.needsScrolling())
			_fieldText.startScroll();

		super.onFocus(direction);
	}

	protected void onUnfocus()
	{
		_fieldText.stopScroll();

		super.onUnfocus();
	}

	protected void layout(int width, int height) {}

	protected void paint(Graphics g) {}
}
