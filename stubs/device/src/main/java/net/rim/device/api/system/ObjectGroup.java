// Stand-in for the handheld's API class net.rim.device.api.system.ObjectGroup: grouping objects for storage changes nothing in memory.
package net.rim.device.api.system;

public final class ObjectGroup
{
	private ObjectGroup() { }

	public static Object createGroup(Object o) { return o; }
}
