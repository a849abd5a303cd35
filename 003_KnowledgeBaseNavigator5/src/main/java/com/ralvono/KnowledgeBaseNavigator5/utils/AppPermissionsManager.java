package com.ralvono.flexibleclient_461.utils;

import net.rim.device.api.applicationcontrol.ApplicationPermissionsManager;

//#if BlackBerry
public final class AppPermissionsManager
{
	private static ApplicationPermissionsManager apm;
	
	private AppPermissionsManager()
	{
	};
	
	public static native void setPermissions();
	
	private static native boolean setPermission(int newPermissions);
}
//#endif
