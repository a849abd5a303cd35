/*
 * Dashboard entry drawn as a BlackBerry Field. Its picture is a WebBitmapField resolved from the
 * image URL, fixed to the parent's size and fetched as soon as the entry is built. Focus, painting
 * and layout are native overrides of Field.
 */
package com.ralvono.flexibleclient_461.layout;

import com.ralvono.flexibleclient_461.base.services.Services;
import com.ralvono.flexibleclient_461.controls.GxScrollingTextBox;
import com.ralvono.flexibleclient_461.controls.WebBitmapField;
import com.ralvono.flexibleclient_461.utils.ImageLoader;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.container.VerticalFieldManager;

public final class GxDashboardIcon extends Field
{
	private GxDashboardIcon(int index, String label, String imageUrl, int parentHeight, int parentWidth,
			ImageLoader imageLoader)
	{
		super();
		String imageFullPath;

		imageFullPath = Services.Resources.getImageUri(imageUrl);

		_bitmap = new WebBitmapField(imageFullPath, imageUrl, imageLoader, false, 18014462933991424L);
		// Arguments go width then height, the reverse of the constructor's parameter order.
		_bitmap.setFixedSize(parentWidth, parentHeight);

		// The download begins during construction, before the field has been laid out or painted.
		_bitmap.StartDownload();
	}

	protected native void onUnfocus();
	protected native void onFocus(int direction);
	protected native void paint(Graphics graphics);
	protected native void layout(int width, int height);

	/**
	 * Not assigned by the constructor, so these two references are null right after construction.
	 */
	VerticalFieldManager _fieldManager;
	GxScrollingTextBox _fieldText;
	WebBitmapField _bitmap;
}
