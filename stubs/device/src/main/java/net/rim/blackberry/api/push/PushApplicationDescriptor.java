// Stand-in for the handheld's API class net.rim.blackberry.api.push.PushApplicationDescriptor.
package net.rim.blackberry.api.push;

import net.rim.device.api.system.ApplicationDescriptor;

public class PushApplicationDescriptor
{
	private final String mAppId;

	/** serverType: the code passes 1 for the alternate registration (no server URL) and 2 for the normal one. */
	public PushApplicationDescriptor(String appId, int port, String serverUrl, byte serverType, ApplicationDescriptor descriptor)
	{
		// Only appId is kept, unlike the real descriptor.
		mAppId = appId;
	}

	String getAppId() { return mAppId; }
}
