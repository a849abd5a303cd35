// Stand-in for the handheld's API class net.rim.device.api.applicationcontrol.ApplicationPermissions: a set of permission requests.
package net.rim.device.api.applicationcontrol;

import java.util.HashSet;
import java.util.Set;

public class ApplicationPermissions
{
	public static final int VALUE_ALLOW = 1;
	public static final int PERMISSION_FILE_API = 1;
	public static final int PERMISSION_RECORDING = 2;
	public static final int PERMISSION_INPUT_SIMULATION = 3;

	private final Set<Integer> mPermissions = new HashSet<Integer>();

	public ApplicationPermissions()
	{
	}

	public void addPermission(int permission) { mPermissions.add(permission); }

	/** The value of a permission: VALUE_ALLOW when this set holds it, 0 (deny) otherwise. */
	public int getPermission(int permission) { return mPermissions.contains(permission) ? VALUE_ALLOW : 0; }

	Set<Integer> permissions() { return mPermissions; }
}
