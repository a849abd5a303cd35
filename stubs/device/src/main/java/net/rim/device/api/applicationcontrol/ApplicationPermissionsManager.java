// Stand-in for the handheld's API class net.rim.device.api.applicationcontrol.ApplicationPermissionsManager: the user (here always) grants what is asked.
package net.rim.device.api.applicationcontrol;

public final class ApplicationPermissionsManager
{
	private static final ApplicationPermissionsManager sInstance = new ApplicationPermissionsManager();
	private final ApplicationPermissions mGranted = new ApplicationPermissions();

	private ApplicationPermissionsManager()
	{
	}

	public static ApplicationPermissionsManager getInstance() { return sInstance; }

	/** The permissions granted so far. */
	public synchronized ApplicationPermissions getApplicationPermissions()
	{
		ApplicationPermissions copy = new ApplicationPermissions();
		copy.permissions().addAll(mGranted.permissions());
		return copy;
	}

	/** Asks the user for the permissions; the headless device grants them. */
	public synchronized boolean invokePermissionsRequest(ApplicationPermissions request)
	{
		mGranted.permissions().addAll(request.permissions());
		return true;
	}
}
