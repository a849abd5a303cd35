package com.ralvono.flexibleclient_461.utils.location;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.ProximityListener;

/**
 * Class that implements Api's to be notified when there is a new location value
 */
public class ApiProximityListener implements ProximityListener
{
	/**
	 * Package-visible so native handlers can reach the alert and listener id.
	 */
	ProximityAlert proximityAlert;
	/**
	 * Stays -1 until the constructor sets it from pListenerId.
	 */
	int mListenerId = -1;

	public ApiProximityListener(ProximityAlert alert, int pListenerId)
	{
		proximityAlert = alert; 
		mListenerId = pListenerId;
	}
	
	public native void proximityEvent(Coordinates coordinates, Location location);
	public native void monitoringStateChanged(boolean isMonitoringActive);
};
