// Stand-in for the handheld's API interface net.rim.device.api.util.Comparator.
package net.rim.device.api.util;

public interface Comparator
{
	int compare(Object o1, Object o2);
}
