// Stand-in for the handheld's API class net.rim.device.api.util.AbstractString: read-only characters (what text filters validate).
package net.rim.device.api.util;

public abstract class AbstractString
{
	public abstract int length();

	public abstract char charAt(int index);
}
