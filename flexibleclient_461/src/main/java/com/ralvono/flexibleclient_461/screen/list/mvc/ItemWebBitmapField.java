/*
 * A WebBitmapField that links to its ItemLayoutCreator and overrides movement, click and
 * key-character handling with native methods. The superclass constructor receives href, image,
 * loader, anchor flag and style unchanged, and the creator is stored only after it returns, so
 * creator is still null if the superclass constructor triggers any of these overrides.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.controls.WebBitmapField;
import com.ralvono.flexibleclient_461.utils.ImageLoader;

class ItemWebBitmapField extends WebBitmapField
{
	final ItemLayoutCreator creator;


	ItemWebBitmapField(ItemLayoutCreator itemLayoutCreator, String href, String image, ImageLoader imageLoader, boolean useAnchor, long style)
	{
		super(href, image, imageLoader, useAnchor, style);

		creator = itemLayoutCreator;


	}

	protected native boolean navigationMovement(int dx, int dy, int status, int time);


	public native boolean navigationClick(int status, int time);

	public native boolean keyChar(char c, int status, int time);

}
