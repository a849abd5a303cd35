/*
 * Location API action whose method-name constants cover distance, latitude and longitude from an
 * address, and address lookup. They also cover current location, alerts, location history and
 * tracking, with numbered int error codes for failures. It holds the shared GeolocationHelper
 * instance in mLocationHelper. GetMyLocationResultRunner carries a wait time, a timeout, a maximum
 * position age and a minimum precision, and isAcceptable checks a GxLocation against them. A
 * static ApiGeolocation field and the static startLocationProvider give class-level access.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.base.serialization.INodeCollection;
import com.ralvono.flexibleclient_461.json.JSONException;
import com.ralvono.flexibleclient_461.utils.location.GeolocationHelper;
import com.ralvono.flexibleclient_461.utils.location.GxLocation;

import java.util.Date;
import java.util.Vector;

import javax.microedition.location.QualifiedCoordinates;

public class ApiGeolocation extends ApiAction
{
	class GetMyLocationResultRunner implements Runnable
	{
		private int mTimeOut;
		private int mWaitTime;
		private int mMaxAge;
		private float mMinPrecition;

		/**
		 * The timeout goes in as seconds and is stored as milliseconds: timeoutSeconds 30 gives
		 * mTimeOut 30000, while 0 or a negative value keeps the ten-minute default of 600000.
		 * waitTimeSeconds is stored unchanged, still in seconds.
		 */
		GetMyLocationResultRunner(int waitTimeSeconds, int timeoutSeconds, float minPrecition)
		{
			mWaitTime = waitTimeSeconds;

			// Any value below 1, such as 0 or 0.5, becomes Integer.MAX_VALUE converted to float,
			// about 2.1 billion.
			mMinPrecition = minPrecition;
			// If min prediction <1 ignore accuracy
			if (mMinPrecition < 1)
				mMinPrecition = Integer.MAX_VALUE;

			// This comes from no argument, so every runner uses the same 60000 ms limit.
			mMaxAge = 60 * 1000; // one minute in milliseconds to accept old positions
			mTimeOut = 10 * 60 * 1000; //ten-minutes in milliseconds
			if (timeoutSeconds > 0)
				mTimeOut = timeoutSeconds * 1000;
		}

		public native void run();

		private native boolean isAcceptable(GxLocation location);
	}

	class GetLocationResultRunner implements Runnable
	{
		public native void run();
	}

	///////////////////////////////////////////////////////////////////////////
	private static final String lTag = "[API_GEO]";

	/**
	 * Codes 1 through 8 are distinct consecutive ints; a new code needs its own unused value.
	 */
	protected final static int ERROR_LOCATION_SERVICE = 1;
	protected final static int ERROR_TRACKING_NOT_STARTED = 2;
	protected final static int ERROR_TRACKING_ALREDY_STARTED = 3;
	protected final static int ERROR_CALCULATING_DISTANCE = 4;
	protected final static int ERROR_INVALID_DATETIME = 5;
	protected final static int ERROR_GETTING_LATITUDE = 6;
	protected final static int ERROR_GETTING_LONGITUDE = 7;
	protected final static int ERROR_GETTING_ADDRESS = 8;

	// Geolocation Methods constants
	protected final static String METHOD_GET_DISTANCE = "getdistance";
	protected final static String METHOD_GET_LATITUDE = "getlatitude";
	protected final static String METHOD_GET_LONGITUDE = "getlongitude";
	protected final static String METHOD_GET_ADDRESS = "getaddress";
	protected final static String METHOD_GET_LOCATION = "getlocation";
	protected final static String METHOD_GET_LOCATION_HISTORY = "getlocationhistory";
	protected final static String METHOD_GET_MY_LOCATION = "getmylocation";
	protected final static String METHOD_GET_ALERTS = "getalerts";
	protected final static String METHOD_GET_CURRENT_PROXIMITY_ALERT = "getcurrentproximityalert";
	protected final static String METHOD_SET_ALERTS = "setalerts";
	protected final static String METHOD_CLEAR_LOCATION_HISTORY = "clearlocationhistory";
	protected final static String METHOD_START_TRACKING = "starttracking";
	protected final static String METHOD_END_TRACKING = "endtracking";


	// Location Helper
	protected GeolocationHelper mLocationHelper = GeolocationHelper.getInstance();
	private int mMinAccuracy;
	/**
	 * Static, so one reference is shared across all instances; startLocationProvider is the static
	 * method that returns an ApiGeolocation.
	 */
	private static ApiGeolocation mGeolocationApi;

	
	@Override
	protected native boolean DoApi();
	
	protected native INodeCollection getCollectionFromResult(String strDistance) throws JSONException;

	private native Vector deserializeNode(INodeCollection collection) throws JSONException;
	
	private native boolean doGetCurrentProximityAlert();

	private native boolean doGetAlerts();

	private native boolean doSetAlerts();

	private native Vector initializeAlerts() throws JSONException;

	private native boolean doGetAddress();

	private native boolean doGetLocation();

	private native boolean doGetCoordinate(boolean isLatitude);

	private native boolean doGetMyLocation();

	/**
	 * Takes the same three arguments, in the same order and units, as the
	 * GetMyLocationResultRunner constructor.
	 */
	private native void processLastLocationAfter(int waitTimeSeconds, int timeoutSeconds, float minPrecition);
	
	private native boolean doGetDistance();

	private native boolean doEndTracking();

	private native boolean doClearLocationsHistory();

	private native boolean doGetLocationsHistory();

	private native INodeCollection getGXLocationsHistory(Date dateFilter);

	private native boolean doStartTracking();
	
	protected native float getDistance(QualifiedCoordinates coordenate1, QualifiedCoordinates coordenate2);

	protected native double getLatitude(String address);

	protected native double getLongitude(String address);
	
	public native QualifiedCoordinates tryGetMyLocation();
	
	private native boolean isValid(GxLocation location);

	// Static Methods
	
	public static native ApiGeolocation startLocationProvider();
}
