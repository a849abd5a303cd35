/*
 * Domain action for location fields that fits the GxDomainActionInvoker icon-building scheme and
 * owns a location provider. The constructor starts that provider only after the base constructor
 * has fetched the control factory, so creating an instance touches location services at once. The
 * inner listener receives provider updates and state changes and holds the screen callback it was
 * built with. The static runnable holds one such listener.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

import java.util.Vector;

import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

public class GeoLocAction extends GxDomainActionInvoker
{
	public native boolean processGPS (LayoutItemDefinition itemDefinition, String value, IScreenClosedCallBack callback) ;
	public native boolean processAction(LayoutItemDefinition itemDefinition, String value, IScreenClosedCallBack callBack, short formMode);
	public LocationProvider _locationProvider;

	/**
	 * Runs after the base constructor, so mControlFactory is already set when the provider is
	 * started.
	 */
	public GeoLocAction()
	{
		startLocationProvider();
	}

	public native void makeActionIcons(Vector icons, LayoutItemDefinition fieldDefinition, IGxEdit field, String value, IScreenClosedCallBack callback, short formMode);


	private native void startLocationProvider();

	/**
	 * Non-static inner class, so each listener is bound to the GeoLocAction that created it.
	 */
	private class LocationListenerImpl implements LocationListener
	{
		public LocationListenerImpl(IScreenClosedCallBack callback)
		{
			mCallback = callback;
		}

		public native void locationUpdated(LocationProvider provider, Location location);

		public native void providerStateChanged(LocationProvider provider, int newState);

		private IScreenClosedCallBack mCallback;
	}

	/**
	 * Static, so it holds no reference of its own to a GeoLocAction; it reaches one only through
	 * the listener, which carries its outer instance.
	 */
	private static class GeoLocLocationRunnable implements Runnable {

		GeoLocLocationRunnable(final LocationListenerImpl locationListenerImpl) {
			listener = locationListenerImpl;
		}

		public native void run();
		final LocationListenerImpl listener;

	}

}
