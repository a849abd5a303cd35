package com.ralvono.flexibleclient_461.utils.location;

import javax.microedition.location.Location;
import javax.microedition.location.LocationProvider;

/**
 * Class that implements Api's to be notified when there is a new location value for current location
 * No action to be performed just change the variables values
 */
public class ApiCurrentLocationTracking extends ApiLocationTracking
{
	/**
	 * Stored apart from the base class; the interval passed to the base is fixed at 1500.
	 */
	private int mLocationType = 0;

	public ApiCurrentLocationTracking(int locationType)
	{
		// Empty action, so this tracker updates values and runs no action.
		super("", 1500);
		mLocationType = locationType;
	}

	public native void locationUpdated(LocationProvider provider, Location location);
}
