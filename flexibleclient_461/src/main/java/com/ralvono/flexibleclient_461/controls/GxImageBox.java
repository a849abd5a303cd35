/*
 * A vertical manager holding one WebBitmapField whose image source is resolved at construction
 * from a type code and a value.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.base.services.Services;
import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;
import com.ralvono.flexibleclient_461.main.MyApplication;

public class GxImageBox extends GxVerticalFieldManager
{
	/**
	 * Type codes for the constructor: RESOURCE and DATA values are turned into URIs, while URL and
	 * any other code use the value as given.
	 */
	public static final int RESOURCE = 0;
	public static final int DATA = 1;
	public static final int URL = 2;

	protected WebBitmapField mImage;
	protected boolean mShowStub;
	protected String mPlaceHolderImage;
	protected String mContentMode;

	public GxImageBox(int type, String value)
	{
		String uri = value;
		// When hasValue is false, the value is passed through unchanged whatever the type.
		if (Services.Strings.hasValue(value))
		{
			if (type == RESOURCE)
			{
				uri = Services.Resources.getImageUri(value);
			}
			if (type == DATA)
				uri = Services.Application.getUriMaker().MakeImagePath(value);
		}

		// Both the resolved uri and the original value are passed, together with the application's
		// default image loader; the image is the manager's only child.
		mImage = new WebBitmapField(uri, value, MyApplication.getInstance().getDefaultImageLoader(), false, 36028861443473408L);

		add(mImage);
	}

	public native void initComponents();

	protected native void sublayout(int width, int height);

	public native void applyTheme(ThemeClassDefinition classDefinition);

	public native void applyTheme(ThemeClassDefinition classDefinition, int fontSize);
}
