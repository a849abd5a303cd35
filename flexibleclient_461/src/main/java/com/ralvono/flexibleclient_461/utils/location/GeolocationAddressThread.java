/*
 * A separate thread carrying a GeolocationHelper, an address string, a start position and a
 * Runnable. All four are final and are set once in the constructor, before start.
 */
package com.ralvono.flexibleclient_461.utils.location;

import javax.microedition.location.QualifiedCoordinates;

class GeolocationAddressThread extends Thread
{
	final GeolocationHelper geolocationHelper;
	private final Runnable onComplete;
	private final QualifiedCoordinates startLocation;
	private final String addressInfo;

	GeolocationAddressThread(GeolocationHelper newGeolocationHelper, Runnable pCallback, String addressInformation, QualifiedCoordinates pStartLocation)
	{
		geolocationHelper = newGeolocationHelper;
		onComplete = pCallback;
		addressInfo = addressInformation;
		startLocation = pStartLocation;
	}

	public native void run();
}
