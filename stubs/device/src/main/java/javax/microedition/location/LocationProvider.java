// Stand-in for the handheld's API class javax.microedition.location.LocationProvider: one provider whose fixes come from the system property device.location.
package javax.microedition.location;

import java.util.HashSet;
import java.util.Set;

public class LocationProvider
{
	public static final int AVAILABLE = 1;

	private static final Set<ProximityListener> sProximity = new HashSet<ProximityListener>();
	private Thread mUpdater;

	private LocationProvider()
	{
	}

	/** A provider for any criteria (null: no requirements). */
	public static LocationProvider getInstance(Criteria criteria) throws LocationException
	{
		return new LocationProvider();
	}

	/** The current fix, or null when device.location is not set. */
	public static Location getLastKnownLocation()
	{
		Location l = Location.current();
		return l.isValid() ? l : null;
	}

	/** The current fix at once (an invalid one when device.location is not set). */
	public Location getLocation(int timeout) throws LocationException, InterruptedException
	{
		// timeout is ignored; JSR 179 rejects 0 and values below -1.
		return Location.current();
	}

	/** Sends the current fix to the listener at once and then every interval seconds (60 when not positive); null stops it. */
	public synchronized void setLocationListener(final LocationListener listener, int interval, int timeout, int maxAge)
	{
		if (mUpdater != null)
			mUpdater.interrupt();
		mUpdater = null;
		if (listener == null)
			return;
		// An interval of 0 gets updates here too; in JSR 179 it means state changes only.
		final long period = (interval > 0 ? interval : 60) * 1000L;
		mUpdater = new Thread("location updates")
		{
			public void run()
			{
				listener.providerStateChanged(LocationProvider.this, AVAILABLE);
				try
				{
					while (!isInterrupted())
					{
						listener.locationUpdated(LocationProvider.this, Location.current());
						Thread.sleep(period);
					}
				}
				catch (InterruptedException e)
				{
				}
			}
		};
		mUpdater.setDaemon(true);
		mUpdater.start();
	}

	/** No request is ever pending here, so there is nothing to abort. */
	public void reset()
	{
	}

	/** The listener hears once, on its own thread, when the current fix lies within radius metres of the point. */
	public static void addProximityListener(final ProximityListener listener, final Coordinates point, final float radius) throws LocationException
	{
		synchronized (sProximity)
		{
			sProximity.add(listener);
		}
		Thread t = new Thread("proximity check")
		{
			public void run()
			{
				Location l = Location.current();
				if (!l.isValid() || l.getQualifiedCoordinates().distance(point) > radius)
					return;
				synchronized (sProximity)
				{
					if (!sProximity.remove(listener))
						return;
				}
				listener.proximityEvent(point, l);
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public static void removeProximityListener(ProximityListener listener)
	{
		synchronized (sProximity)
		{
			sProximity.remove(listener);
		}
	}
}
