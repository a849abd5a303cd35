package com.ralvono.KnowledgeBaseNavigator5.utils;

import net.rim.device.api.applicationcontrol.ApplicationPermissions;
import net.rim.device.api.applicationcontrol.ApplicationPermissionsManager;

//#if BlackBerry
public final class AppPermissionsManager
{
	private static ApplicationPermissionsManager apm;
	
	private AppPermissionsManager()
	{
	};
	
	/**
	 * Asks the user for what the camera and scanner need: reading the saved photos, the camera
	 * itself, and the key presses sent to the camera application.
	 */
	public static void setPermissions()
	{
		apm = ApplicationPermissionsManager.getInstance();
		setPermission(ApplicationPermissions.PERMISSION_FILE_API);
		setPermission(ApplicationPermissions.PERMISSION_RECORDING);
		setPermission(ApplicationPermissions.PERMISSION_INPUT_SIMULATION);
	}
	
	/**
	 * True when the permission is allowed, already or after the request.
	 */
	private static boolean setPermission(int newPermissions)
	{
		if (apm.getApplicationPermissions().getPermission(newPermissions) == ApplicationPermissions.VALUE_ALLOW)
			return true;

		ApplicationPermissions request = new ApplicationPermissions();
		request.addPermission(newPermissions);
		return apm.invokePermissionsRequest(request);
	}
}
//#endif
