/*
 * A picture-download callback bound to one ExtendedMapField, which overrides how the downloaded
 * encoded image is handled.
 */
package com.ralvono.flexibleclient_461.screen.map;

import net.rim.device.api.system.EncodedImage;

class ExtendedMapPictureCallback extends ExtendedMapField.PictureDownloader 
{
	/**
	 * Kept because the static parent class has no link to the map field.
	 */
	final ExtendedMapField mapField;

	ExtendedMapPictureCallback(ExtendedMapField mapField, int picIndex) 
	{
		super(picIndex);
		this.mapField = mapField;		
	}
	
	public native void callback(final EncodedImage encodedData);
}
