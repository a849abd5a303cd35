/*
 * Holds device location state for the app: a location provider, the last known, cell tower and
 * lookup results, proximity alerts and their listeners, locator errors and a list of tracked
 * locations. The provider, landmarks and captured exceptions are static, so every caller shares
 * them, and mInstance holds the one instance reached through getInstance, since the constructor is
 * private. Building the instance creates its vectors and then starts a background thread at once.
 */
package com.ralvono.flexibleclient_461.utils.location;

import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;

import java.util.Vector;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Landmark;
import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;

import net.rim.device.api.lbs.LocatorException;

public class GeolocationHelper
{

	private static final String lTag = "[GEO]";

	/**
	 * These fields are static rather than per instance, so a provider or exception stored here is
	 * seen by every user of the class.
	 */
	protected static LocationProvider locationProvider;
	protected static LocationProvider CellSiteToweProvider;
	protected static LocationException locationException;
	protected static LocatorException locatorException;
	protected static Exception generalException;
	protected static Landmark[] landmarks;
	
	/**
	 * Request type codes 0, 1 and 2, taken as int parameters by getLocationProvider and
	 * resetLocationProvider.
	 */
	protected static final int PROVIDER_REQUEST_TYPE_DEFAULT = 0;
	protected static final int PROVIDER_REQUEST_TYPE_DISALLOW_COST = 1;
	protected static final int PROVIDER_REQUEST_TYPE_ALLOW_COST = 2;

	/**
	 * -5000 lies outside the latitude range of -90 to 90 and the longitude range of -180 to 180,
	 * so it cannot match a real coordinate.
	 */
	public static final int INVALID_LATLONG = -5000;
	
	protected final ExtendedVector proximityAlerts;
	protected final ExtendedVector mLocatorErrors;
	/**
	 * proximityListeners is created here, and the other final vectors are created in the
	 * constructor, so every final vector exists before any method runs.
	 */
	protected final ExtendedVector proximityListeners = new ExtendedVector();
	
	protected ProximityAlert lastProximityAlertFired;
	protected Vector mAddressLocatorResult;

	protected GxLocation mLastKnownLocation;
	protected GxLocation mLastCellTowerLocation; 
	protected GxLocation mGetLocationResult; 
	protected boolean isListening;
	public static Object mLock;

	private int mLastCriteriaMinAccuracy;
	private int mCriteriaTimeout;
	private int mCriteriaMinAccuracy;
	/**
	 * Together with mTrackingLocations, this holds tracking state for the single shared instance.
	 */
	private long mLastTrackingTimeStamp;
	protected final ExtendedVector mTrackingLocations;
	protected static GeolocationHelper mInstance;


	public native static GeolocationHelper getInstance();

	/**
	 * Initializes the start location request with the given criteria.
	 *
	 * @param pInitialRequestType
	 * @param pCriteriaTimeout
	 * @param pCriteriaMinAccuracy
	 * @param pCriteriaMinAccuracyValue
	 */
	public native void initStartLocation( int pInitialRequestType, int pCriteriaTimeout, int pCriteriaMinAccuracy, int pCriteriaMinAccuracyValue);

	/**
	 * Saves the current location.
	 *
	 * @param locationItem
	 * @param criteria
	 */
	public native void setCurrentLocation(Location locationItem, int criteria);

	public native GxLocation  getLastKnownLocation();
	/**
	 * The position setters are synchronized methods, so calls to them on the same instance never
	 * overlap.
	 */
	protected native synchronized void setLastKnownPosition(GxLocation  gxLocation);
	public native GxLocation  getMyLocationResult();
	protected native synchronized void setLastCellTowerPosition(GxLocation  value);
	public native GxLocation getLastCellTowerLocation();
	private native void logLocation(Location locationItem);
	protected native LocationProvider getLocationProvider(int pProviderRequestType);
	public native void cleanExceptions();
	public native ProximityAlert getCurrentProximityAlert();
	public native Vector getProximityAlerts();
	public native Vector getProximityListeners();
	public native void removeProximityListeners();
	public native void setProximityAlerts(Vector newAlertsProximity);
	public native AddressInfo getAddress(QualifiedCoordinates pLocation);
	public native Vector getAddressLocationResult();
	public native boolean getLocation(final String pAddressInfo, final Runnable pCallback);
	public native QualifiedCoordinates  getMyLocation();
	public native void stopListening();
	protected native void resetLocationProvider(int providerRequestType);
	public native boolean endTracking();
	public native void clearLocationsHistory();
	public native void proximityAlertFiered(ProximityAlert proximityAlert);
	public native boolean addTrakingLocation(GxLocation  locationItem);
	public native boolean startTracking(int numberOfLocations, int pNumberOfSeconds, String pScreenName, int pActionInterval);
	private native void addError(String pError);
	public native Vector getErrors();
	public native boolean hasErrors();
	public native Vector getLocations();
	private native void getCellSiteTowerLocation();
	private native boolean isAcceptable(GxLocation locationCoordinates, long newTimeStamp, long lastkonwnTimestamp);
	private native boolean isLocationValid(GxLocation locationItem);

	/**
	 * Private, so new instances come only from inside this class.
	 */
	private GeolocationHelper()
	{
		proximityAlerts = new ExtendedVector();
		mLocatorErrors = new ExtendedVector();
		// The vectors are filled in before thread.start(). Because start happens-before everything
		// the new thread does, the thread sees them initialized.
		mTrackingLocations = new ExtendedVector();

		Thread thread = new Thread()
		{
			public native void run();
		};
		// The thread is started from inside the constructor, and the constructor returns without
		// waiting for it to finish.
		thread.start();
	}
}
