/*
 * Application subclass that receives a context and navigator settings at construction. It keeps
 * the context in a public field and hands the settings to setSettings.
 */
package com.ralvono.flexibleclient_461.main;

import com.ralvono.flexibleclient_461.base.metadata.GenexusApplication;
import com.ralvono.flexibleclient_461.services.Context;
import com.ralvono.flexibleclient_461.utils.NavigatorSettings;

public class BBGenexusApplication extends GenexusApplication
{
	/**
	 * Create a Genexus Application.
	 * @param settings Navigator settings.
	 * @param context Application context.
	 */
	public BBGenexusApplication(NavigatorSettings settings, Context context)
	{
		// The context is stored before setSettings runs, so it is already in place during that
		// call.
		Context = context;
		setSettings(settings);
	}

	public native void setSettings(NavigatorSettings settings);
	private native void initNotifications(NavigatorSettings settings);

	public native void ClearMetadataPref();

	public Context Context;
}
