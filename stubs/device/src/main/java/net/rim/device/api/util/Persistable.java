// Stand-in for the handheld's API interface net.rim.device.api.util.Persistable: marks objects the persistent store may keep.
package net.rim.device.api.util;

public interface Persistable
{
}
