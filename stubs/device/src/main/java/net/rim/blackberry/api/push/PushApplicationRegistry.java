// Stand-in for the handheld's API class net.rim.blackberry.api.push.PushApplicationRegistry: registrations are kept in memory and become active at once.
package net.rim.blackberry.api.push;

import java.util.HashSet;
import java.util.Set;

import net.rim.device.api.system.Application;

public final class PushApplicationRegistry
{
	private static final Set<String> sRegistered = new HashSet<String>();

	private PushApplicationRegistry()
	{
	}

	public static synchronized PushApplicationStatus getStatus(PushApplicationDescriptor descriptor)
	{
		// Only not-registered or active is given; the real registry also reports pending and
		// failed.
		byte status = sRegistered.contains(descriptor.getAppId()) ? PushApplicationStatus.STATUS_ACTIVE : PushApplicationStatus.STATUS_NOT_REGISTERED;
		return new PushApplicationStatus(status, (byte) 0, null);
	}

	/** Registers the application; the running application, if it is a PushApplication, hears half a second later, on another thread, that it is active (as the answer of a push server would come). */
	public static void registerApplication(PushApplicationDescriptor descriptor)
	{
		synchronized (PushApplicationRegistry.class)
		{
			sRegistered.add(descriptor.getAppId());
		}
		final Application app = Application.getApplication();
		if (!(app instanceof PushApplication))
			return;
		Thread t = new Thread("push registration")
		{
			public void run()
			{
				try
				{
					Thread.sleep(500);
				}
				catch (InterruptedException e)
				{
					return;
				}
				((PushApplication) app).onStatusChange(new PushApplicationStatus(PushApplicationStatus.STATUS_ACTIVE, (byte) 0, null));
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public static synchronized void unregisterApplication()
	{
		sRegistered.clear();
	}
}
