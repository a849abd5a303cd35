package com.ralvono.flexibleclient_461.base.metadata.settings;

import com.ralvono.flexibleclient_461.base.serialization.INodeObject;
import com.ralvono.flexibleclient_461.base.services.IContext;

public class WorkWithSettingsLoader
{
	private static final String FILE_NAME = "settings";

	/**
	 * Both loaders are native, so their behaviour is defined outside this class.
	 */
	public static native WorkWithSettings load(IContext context);

	private static native WorkWithSettings loadFromJson(INodeObject json);
}
