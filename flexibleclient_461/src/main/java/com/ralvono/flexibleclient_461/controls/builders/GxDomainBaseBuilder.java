/*
 * Abstract base for domain builders such as audio, video, feed and URL. It supplies shared detail
 * and list construction, domain action layout in an aligned fields manager, and a bitmap lookup by
 * int id. Subclasses override the image, the multimedia flag and processCurrentItem. Two nested
 * callbacks handle clicks on an image and on a label.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.controls.WebBitmapField;
import com.ralvono.flexibleclient_461.controls.managers.GxAllignedFieldsManager;

public abstract class GxDomainBaseBuilder extends GxUserControlBuilder
{
	
	public GxDomainBaseBuilder()
	{
		super();
	}
	protected native boolean isMultimediaDomainAction();
	protected native String getImage();
	/**
	 * Takes a media fingerprint string and reports the outcome as a boolean.
	 */
	public native boolean processCurrentItem(String mediaFingerPrint);
	protected native IGxEdit buildBaseDetailUserControl();
	private native WebBitmapField getBitMap(int Bitmap);
	public native IGxEdit buildListUserControl();
	/**
	 * Returns the aligned fields manager that holds the actions built for the given themed field.
	 */
	protected native GxAllignedFieldsManager addDomainActions(IGxThemeField theme);
	
	/**
	 * Being a static nested class, it has no implicit outer instance, so the owning builder is
	 * passed in and kept in owner.
	 */
	static class ImageClickCallback extends GxFieldActionsCallback
	{
		final GxDomainBaseBuilder owner;
		ImageClickCallback(GxDomainBaseBuilder iOwner)
		{
			owner = iOwner;
		}

		@Override
		public native boolean navigationClick(int status, int time);
	}

	/**
	 * Also static, so it needs the explicit owner reference to reach its builder.
	 */
	static class LabelClickCallback extends GxFieldActionsCallback
	{
		final GxDomainBaseBuilder owner;
		LabelClickCallback(GxDomainBaseBuilder iOwner)
		{
			owner = iOwner;
		}

		@Override
		public native boolean navigationClick(int status, int time);
	}
}
