/*
 * Keeps one shared source of device position, combining a low-cost cell-site provider, the
 * platform's cached last-known fix and a criteria-based provider that listeners report into.
 * Building the instance starts a background thread that asks for a cell-site fix and reads the
 * cached fix, so later callers usually find a position waiting. initStartLocation and
 * startTracking attach listeners, and setCurrentLocation accepts a reported fix only through
 * addTrakingLocation, which drops invalid or out-of-order fixes and appends the rest to the
 * tracking history. Proximity alerts, reverse geocoding and background address geocoding sit
 * beside this, and their failures are gathered in the error list until cleanExceptions clears it.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils.location;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.GoogleMapsAPIHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import java.util.Vector;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Criteria;
import javax.microedition.location.Landmark;
import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;

import net.rim.device.api.lbs.Locator;
import net.rim.device.api.lbs.LocatorException;
import net.rim.device.api.system.DeviceInfo;

public class GeolocationHelper
{
	private static final String lTag = "[GEO]";
	
	/**
	 * Cached criteria-based provider, shared by every caller; getLocationProvider rebuilds it
	 * whenever the requested accuracy changes.
	 */
	protected static LocationProvider locationProvider = null;
	/**
	 * Cell-site provider built with no accuracy requirement, cost allowed and low power;
	 * resetLocationProvider(1) sets it back to null so the next getCellSiteTowerLocation creates a
	 * new one.
	 */
	protected static LocationProvider CellSiteToweProvider;

	/**
	 * Last failures from provider creation and geocoding, kept for callers to read;
	 * cleanExceptions sets all three back to null.
	 */
	protected static LocationException locationException = null;
	protected static LocatorException locatorException = null;
	protected static Exception generalException = null;
	
	/**
	 * Raw geocoding result written by AddressGeocodingThread before it is turned into
	 * mAddressLocatorResult.
	 */
	protected static Landmark[] landmarks = null;
	
	/**
	 * Request types for getLocationProvider: on failure it moves up from 0 to 1 and then to 2
	 * before giving up.
	 */
	protected static final int PROVIDER_REQUEST_TYPE_DEFAULT = 0;
	protected static final int PROVIDER_REQUEST_TYPE_DISALLOW_COST = 1;
	protected static final int PROVIDER_REQUEST_TYPE_ALLOW_COST = 2;
	
	public static final int INVALID_LATLONG = -5000;
	
	/**
	 * resetLocationProvider calls notifyAll on this object after each reset, so a thread waiting
	 * on it wakes once a fix is accepted or tracking ends.
	 */
	public static final Object mLock = new Object();

	
	protected static GeolocationHelper mInstance = null;
	/**
	 * Creates the instance on the first call, which also starts LocationPrimingThread.
	 */
	public static GeolocationHelper getInstance()
	{
		if (mInstance == null)
			mInstance = new GeolocationHelper();
		
		return mInstance;
	}

	/**
	 * Holds the alerts last given to setProximityAlerts; the listener at index i in
	 * proximityListeners watches the alert at the same index.
	 */
	protected final ExtendedVector proximityAlerts = new ExtendedVector();
	protected final ExtendedVector proximityListeners = new ExtendedVector();
	protected ProximityAlert lastProximityAlertFired;	

	/**
	 * Set to null when a geocoding request starts and replaced by a new Vector when the thread
	 * finishes, so a non-null value means the result is ready.
	 */
	protected Vector mAddressLocatorResult; //QualifiedCoordinates Vector

	protected GxLocation mLastKnownLocation;
	protected GxLocation mLastCellTowerLocation;
	/**
	 * Cleared by initStartLocation and set only when setCurrentLocation accepts a fix.
	 */
	protected GxLocation mGetLocationResult;
	
	protected boolean isListening;
	/**
	 * Accuracy the cached provider was built with; when it differs from mCriteriaMinAccuracy,
	 * getLocationProvider builds a new provider.
	 */
	private int mLastCriteriaMinAccuracy;
	private int mCriteriaTimeout;
	private int mCriteriaMinAccuracy;

	protected final ExtendedVector mLocatorErrors = new ExtendedVector();
	protected final ExtendedVector mTrackingLocations = new ExtendedVector();
	
	/**
	 * Timestamp of the newest accepted fix; clearLocationsHistory sets it back to zero so any
	 * later positive timestamp is accepted.
	 */
	private long mLastTrackingTimeStamp;
	
	private GeolocationHelper()
	{		
		new LocationPrimingThread(this).start();
	}
	
	/**
	 * Attaches a type-0 listener unless one is already running with the same accuracy. It first
	 * tries for a cell-site fix and falls back to the cached fix when that fix is not acceptable,
	 * which blocks the caller while the cell provider answers. Any exception is logged and
	 * ignored.
	 */
	public void initStartLocation(final int interval, final int timeout, final int maxage, int minAccuracy)
	{
		try
		{
			mGetLocationResult = null;
			
			if (isListening && (mLastCriteriaMinAccuracy == minAccuracy))
			{
				Services.Log.debug(lTag, "GPS was listening");
			}
			else
			{
				Services.Log.debug(lTag, "start location");
				
				
				ApiCurrentLocationTracking cellSiteTracking;
				getCellSiteTowerLocation();
				
				GxLocation towerPos = getLastCellTowerLocation();
				if (!isAcceptable(towerPos, maxage, minAccuracy))
				{
					getLastKnownLocation();
				}
				
    				// Must be set before getLocationProvider runs, because that method compares it
    				// with mLastCriteriaMinAccuracy to decide whether to rebuild the provider.
    				mCriteriaMinAccuracy = minAccuracy;
    				
	    			// start tracking
	    			mCriteriaTimeout = timeout;
	    			// -1 becomes 0 only for the criteria response time; the raw timeout still goes
	    			// to setLocationListener.
	    			if (mCriteriaTimeout == -1)
	    				mCriteriaTimeout = 0;
				
	    			Services.Log.debug(lTag, "Setting GPS Listener");
	    			// Listener type 0 marks the GPS path; setCurrentLocation treats type 1 as the
	    			// cell tower.
	    			cellSiteTracking = new ApiCurrentLocationTracking(0);
	    			LocationProvider p = getLocationProvider(PROVIDER_REQUEST_TYPE_DEFAULT);
	    			
	    			if (p != null)
	    			{
	    				Services.Log.debug(lTag, "interval: " + interval + " timeout: "+ timeout + "maxage: "+ maxage);
	    				p.setLocationListener(cellSiteTracking, interval, timeout, maxage);
	    				isListening = true;
	    			}
	    			else
	    			{
	    				Services.Log.debug(lTag, "Could not start GPS, null provider.");
	    			}
			}
		}
		catch(Exception ex)
		{
			Services.Log.debug(lTag, "Could not start GPS");
			Services.Log.debug(lTag, ex);
		}		
	}		

	/**
	 * A fix takes effect only if addTrakingLocation accepts it, meaning it is valid and strictly
	 * newer than the last one. It then becomes the result, and also the cell-tower position for
	 * type 1, and the provider of that type is reset, so each listener delivers only one accepted
	 * fix. A null or rejected fix leaves the listener attached.
	 */
	public void setCurrentLocation(Location location, int listener_type)
	{		
		GxLocation localLocation = null;
		if (location != null)
		{
			//keep the location from the original call
			localLocation = new GxLocation(location);
		}
		
		if (addTrakingLocation(localLocation))
		{
			mGetLocationResult = localLocation;
			if (listener_type == 1)
			{
				Services.Log.debug(lTag, "Cell Tower: Got Location");
				setLastCellTowerPosition(localLocation);
			}
			else
			{
				Services.Log.debug(lTag, "GPS: Got Location");
			}

			resetLocationProvider(listener_type);
			logLocation(location);
		}
	}
	
	/**
	 * Reads the platform's cached fix and stores it only if it is valid and strictly newer than
	 * the stored one. The returned value can therefore be an older stored fix or null. On the
	 * simulator the platform cache is ignored until some fix has already been stored.
	 */
	public GxLocation getLastKnownLocation()
	{
		Location location = LocationProvider.getLastKnownLocation();
		if (DeviceInfo.isSimulator() && mLastKnownLocation == null)
			location = null;
		
		if (location != null)
		{
			Services.Log.debug(lTag, "Obtaining last Known Location.");
			
			if (!location.isValid() || 
				(mLastKnownLocation != null && (mLastKnownLocation.getTimestamp() >= location.getTimestamp())))
			{
				Services.Log.debug(lTag, "Last Known Location invalid.");
			}
			else
			{
				setLastKnownPosition(new GxLocation(location));
			}
			logLocation(location);
		}
		return mLastKnownLocation;
	}
	
	synchronized protected void setLastKnownPosition(GxLocation location)
	{
		mLastKnownLocation = location;
	}
	
	public GxLocation getMyLocationResult()
	{
		return mGetLocationResult;
	}
	
	synchronized protected void setLastCellTowerPosition(GxLocation location)
	{
		mLastCellTowerLocation = location;
	}
	
	public GxLocation getLastCellTowerLocation()
	{
		return mLastCellTowerLocation;
	}
	

	private void logLocation(Location location)
	{
		if (location != null)
		{
			Services.Log.debug(lTag, "timestamp:" + location.getTimestamp());

			if (location.isValid())
				Services.Log.debug(lTag, "Valid Location obtained");
			else
				Services.Log.debug(lTag, "Invalid Location obtained");
				
			Services.Log.info(location.getExtraInfo("text/plain"));
										
			QualifiedCoordinates locationCoordinates = location.getQualifiedCoordinates();
			if (locationCoordinates != null)
			{
				Services.Log.debug(lTag, "latitude:" + locationCoordinates.getLatitude());
				Services.Log.debug(lTag, "longitude:" + locationCoordinates.getLongitude());
				Services.Log.debug(lTag, "horizon Acu:" + locationCoordinates.getHorizontalAccuracy());
				Services.Log.debug(lTag, "vert Acu:" + locationCoordinates.getVerticalAccuracy());
			}
		}
	}

	/**
	 * Returns the cached provider or builds one from the current accuracy, response time, cost
	 * rule for request_type and battery-based power preference. A failure moves on to the next
	 * request type; for example, 0 fails, then 1 (no cost) fails, then 2 (cost allowed) fails, and
	 * the call returns null.
	 */
	protected LocationProvider getLocationProvider(final int request_type)
	{
		if (mLastCriteriaMinAccuracy != mCriteriaMinAccuracy)
		{
			locationProvider = null;
		}
		
		if (locationProvider == null)
		{
			try
			{
				Criteria criteria = new Criteria();
				criteria.setHorizontalAccuracy(mCriteriaMinAccuracy);
				criteria.setVerticalAccuracy(mCriteriaMinAccuracy);
				criteria.setPreferredResponseTime(mCriteriaTimeout);
				mLastCriteriaMinAccuracy = mCriteriaMinAccuracy;
				
				switch (request_type)
				{
					case PROVIDER_REQUEST_TYPE_DISALLOW_COST:
						criteria.setCostAllowed(false);
						break;
					case PROVIDER_REQUEST_TYPE_ALLOW_COST:
						criteria.setCostAllowed(true);
						break;
					case PROVIDER_REQUEST_TYPE_DEFAULT:
						// no op.
						break;
				}

				// preferred power usage depends on the battery status
				int power = DeviceInfo.getBatteryStatus();
				// The status values listed in the first group select low power and those in the
				// second group select high power; any other value selects medium.
				switch (power)
				{
					case -2147483648:
					case 2097152:
					case 8388608:
					case 268435456:
						criteria.setPreferredPowerConsumption(Criteria.POWER_USAGE_LOW);
						break;
						
					case 1:
					case 4:
					case 8:
					case 16:
						criteria.setPreferredPowerConsumption(Criteria.POWER_USAGE_HIGH);
						break;
						
					default:
						criteria.setPreferredPowerConsumption(Criteria.POWER_USAGE_MEDIUM);
						break;
				}
				
				// getInstance returns null when no provider meets the criteria; that null is
				// returned as it is, without trying the next request type.
				locationProvider = LocationProvider.getInstance(criteria);
			}
			catch (LocationException ex)
			{
				locationException = ex;
				// Retries with the next request type. After PROVIDER_REQUEST_TYPE_ALLOW_COST it
				// gives up and returns null.
				if (request_type < PROVIDER_REQUEST_TYPE_ALLOW_COST)
					return getLocationProvider(request_type +1);
				return null;
			}
			catch (Exception exc)
			{
				if (request_type < PROVIDER_REQUEST_TYPE_ALLOW_COST)
					return getLocationProvider(request_type +1);
				return null;
			}
		}
		else
		{
			// Reusing the cached provider clears the last creation error.
			locationException = null;
		}
		
		return locationProvider;
	}
	
	public void cleanExceptions()
	{
		locatorException = null;
		landmarks = null;
		generalException = null;
		locationException = null;
		
		mLocatorErrors.removeAllElements();
	}
	
	public ProximityAlert getCurrentProximityAlert()
	{
		return lastProximityAlertFired;
	}

	public Vector getProximityAlerts()
	{
		return proximityAlerts;
	}

	public Vector getProximityListeners()
	{
		return proximityListeners;
	}
	
	/**
	 * Takes each listener out of the platform's static registry before the list is emptied, so no
	 * earlier alert keeps firing.
	 */
	public void removeProximityListeners()
	{
		for (int i = 0; i < proximityListeners.size(); i++)
		{
			ApiProximityListener pListener  = (ApiProximityListener) proximityListeners.elementAt(i);
			LocationProvider.removeProximityListener(pListener);
		}
		
		proximityListeners.removeAllElements();
	}

	/**
	 * Replaces all alerts. The provider is fetched only to record an error, and registration goes
	 * ahead even when it is null. If a LocationException occurs, the alerts before it stay
	 * registered, the later ones are not, and proximityAlerts still holds all of them.
	 */
	public void setProximityAlerts(Vector proximityAlerts)
	{		
		removeProximityListeners();

		LocationProvider p  = getLocationProvider(PROVIDER_REQUEST_TYPE_DEFAULT);
		if (p == null)
			addError("Location Error. Unable to get Provider");

		this.proximityAlerts.removeAllElements();
		this.proximityAlerts.addAll(proximityAlerts);

		ProximityAlert alert;

		try
		{
			for (int i = 0; i < this.proximityAlerts.size(); i++)
			{
				alert = (ProximityAlert) this.proximityAlerts.elementAt(i);

				ApiProximityListener proximityListener 	= new ApiProximityListener(alert, i);
				this.proximityListeners.addElement(proximityListener);
				LocationProvider.addProximityListener(proximityListener, alert.GeoLocation, alert.Radius);
			}
		}
		catch (LocationException e)
		{
			addError("Exception setting Proximity Alerts.");
			Services.Log.Error("Exception setting Proximity Alerts.", e);
		}
	}

	/**
	 * Reverse-geocodes "lat,lon" through GoogleMapsAPIHelper and returns the first match, or null
	 * for null input, no match or any exception.
	 */
	public AddressInfo getAddress(QualifiedCoordinates location)
	{
		if (location == null)
			return null;
		String coordinates = location.getLatitude() + "," + location.getLongitude();
		try
		{
			AddressInfo[] addressInfo = GoogleMapsAPIHelper.getAddress(coordinates);
			if (addressInfo != null && addressInfo.length > 0)
				return addressInfo[0];
		}
		catch (Exception e)
		{
			return null;
		}
		return null;
		
	}

	public Vector getAddressLocationResult()
	{
		return mAddressLocatorResult;
	}
	
	/**
	 * Returns false only for a null address. Otherwise it returns true even if starting the thread
	 * failed, in which case the exception is kept in generalException. getMyLocation may start a
	 * listener as a side effect.
	 */
	public boolean getLocation(String addressInfo, final Runnable onComplete)
	{
		if (addressInfo == null)
			return false;
		
		mAddressLocatorResult = null;
		
		try
		{
			final QualifiedCoordinates startLocation = getMyLocation();
			
			// geocodes the address in the background and calls onComplete when done
			new AddressGeocodingThread(this, addressInfo, startLocation, onComplete).start();
		}
		catch (Exception ex)
		{
			generalException = ex;
		}

		return true;
	}

	/**
	 * Starts a listener with default settings (interval -1, timeout 30, maxage -1, no accuracy
	 * limit) if none is running, then returns whatever fix is stored, which may be stale or null.
	 */
	public QualifiedCoordinates getMyLocation()
	{
		Services.Log.debug(lTag, "Starting My Location");

		if (!isListening)
		{
			//Just try to get a cached value, start listener to get location
			initStartLocation(-1, 30, -1, 0);
		}
		
		GxLocation lastKnown = getLastKnownLocation();
		
		if (lastKnown == null)
		{
			Services.Log.debug(lTag, "No location stored");
		}
		
		return lastKnown;
	}

	public void stopListening()
	{
		// Only clears the flag and leaves any listener attached, so the next initStartLocation or
		// startTracking installs a new one.
		isListening = false;
	}

	/**
	 * Type 0 detaches the listener and resets the cached provider but keeps it; type 1 detaches
	 * the listener and discards the cell provider. Waiters on mLock are woken in either case.
	 */
	protected void resetLocationProvider(int listener_type)
	{
		Services.Log.debug(lTag, "Resseting Location Provider"); 
		if (locationProvider != null && listener_type == 0)
		{
			locationProvider.setLocationListener(null, 0, 0, 0);
			isListening = false;
			locationProvider.reset();
			
		}
		if (CellSiteToweProvider != null && listener_type == 1)
		{
			CellSiteToweProvider.setLocationListener(null, 0, 0, 0);
			CellSiteToweProvider = null;
		}
		
		synchronized (mLock)
		{
			mLock.notifyAll();
		}
	}
	
	public boolean endTracking()
	{
		// Returns whether tracking was active before the call.
		boolean retVal = isListening;
		if (isListening)
		{
			resetLocationProvider(0);
		}
		
		return retVal;
	}
	
	public void clearLocationsHistory()
	{
		mTrackingLocations.removeAllElements();
		mLastTrackingTimeStamp = 0;
		
		resetLocationProvider(0);
	}

	public void proximityAlertFiered(ProximityAlert proximityAlert)
	{
		lastProximityAlertFired = proximityAlert;
	}

	/**
	 * Accepts a fix only if isLocationValid passes and its timestamp is strictly later than the
	 * last accepted one; for example, after 1000 a fix at 1000 is rejected and one at 1001 is
	 * added. An accepted fix also becomes the last-known position.
	 */
	public boolean addTrakingLocation(GxLocation location)
	{
		boolean retVal = false;
		Services.Log.debug(lTag, "New Location received");
		if (isLocationValid(location))
		{	
			if (mLastTrackingTimeStamp < location.getTimestamp())
			{
				Services.Log.debug(lTag, "Adding Location to history");
				mLastTrackingTimeStamp = location.getTimestamp();
				mTrackingLocations.addElement(location);
				
				setLastKnownPosition(location);
				retVal = true;
			}
			else
			{	
				Services.Log.debug(lTag, "Location is old.");
			}
		}			
		
		return retVal;
	}
	
	/**
	 * Fails if a listener is already running, or records an error if no provider can be obtained.
	 * Otherwise it seeds the history with a fresh cell-site or cached fix and attaches an
	 * ApiLocationTracking listener.
	 */
	public boolean startTracking(int interval, int timeOut, String trackingId, int minAccuracy)
	{
		Services.Log.debug(lTag, "Starting tracking");
		if (isListening)
		{
			addError("GPS already started.");
			return false;
		}
		
		
		// minAccuracy is compared with the raw interval before the default applies: with interval
		// 60, a minAccuracy of 50 becomes 0 and 100 stays 100; with interval 0, a minAccuracy of
		// 20 stays 20.
		minAccuracy = minAccuracy > interval ? minAccuracy : 0;
		interval = interval > 0 ? interval : 60;
		// the given timeout is not used, the provider default applies
		timeOut = -1;
		// For example, interval 60 gives maxAge 59, and interval 5 gives 10.
		int maxAge = interval > 10 ? interval - 1: 10;
		
		getCellSiteTowerLocation();
		GxLocation initPos = getLastCellTowerLocation();
		
		if (!isAcceptable(initPos, maxAge, 0))
			initPos = getLastKnownLocation();
		
		if (initPos != null &&
			isAcceptable(initPos, maxAge, 0))
		{
			addTrakingLocation(initPos);
		}
		
		LocationProvider p = getLocationProvider(PROVIDER_REQUEST_TYPE_DEFAULT);
		if (p == null)
		{
			addError("API Error. Error Getting Locaction Provider.");
			return false;
		}
	
		ApiLocationTracking tracking = new ApiLocationTracking(trackingId, minAccuracy);
		p.setLocationListener(tracking, interval, timeOut, maxAge);
		isListening = true;
	
		return true;
	}

	private void addError(String message)
	{
		mLocatorErrors.append(message);
	}
	
	public Vector getErrors()
	{
		return mLocatorErrors;
	}
	
	public boolean hasErrors()
	{
		return !mLocatorErrors.isEmpty();
	}

	public Vector getLocations()
	{
		return mTrackingLocations;
	}

	/**
	 * Creates the cell-site provider if needed, then attaches a type-1 listener with a 4-second
	 * interval. It then blocks in getLocation(-1) for an immediate fix, and a valid fix is stored
	 * both as last-known and as the cell-tower position. Exceptions are logged and the method
	 * returns normally.
	 */
	final void getCellSiteTowerLocation()
	{
		Services.Log.debug(lTag, "cell Site tower provider");
		boolean providerInitialized = true;
		if (CellSiteToweProvider == null)
		{			
			providerInitialized = false;
			Services.Log.debug(lTag, "create cell Site provder");
			try
			{
				Criteria criteria = new Criteria();
				criteria.setHorizontalAccuracy(Criteria.NO_REQUIREMENT);
				criteria.setVerticalAccuracy(Criteria.NO_REQUIREMENT);
				criteria.setCostAllowed(true);
				criteria.setPreferredPowerConsumption(Criteria.POWER_USAGE_LOW);

				CellSiteToweProvider = LocationProvider.getInstance(criteria);
				if (CellSiteToweProvider != null)
				{
					providerInitialized = true;
				}
				
			}
			catch (LocationException ex)
			{
				Services.Log.debug(lTag, ex);
				providerInitialized = false;
			}
		}
		
		if (providerInitialized)
		{
			ApiCurrentLocationTracking cellSiteTracking = new ApiCurrentLocationTracking(1);
			try
			{
	            CellSiteToweProvider.setLocationListener(cellSiteTracking, 4, -1, -1);
				Location initPosition = CellSiteToweProvider.getLocation(-1);
				
				if (initPosition != null && initPosition.isValid())
				{
					Services.Log.debug(lTag, "Tower pos obtained");
					GxLocation loc = new GxLocation(initPosition);
					setLastKnownPosition(loc);
					setLastCellTowerPosition(loc);
				}
			}
			catch (Exception ex)
			{
				Services.Log.debug(lTag, "Tower pos obtained ex");
				Services.Log.debug(lTag, ex);				
			}			
		}
	}

	/**
	 * Test if a position satisfies a set of qualities.
	 * 
	 * @param location The Location to check.
	 * @param maxage Max time in ms since the timestamp.
	 * @param minAccuracy Horizontal accuracy the position must be below (0 or less: no check).
	 * @return if the position is Acceptable.
	 */
	private boolean isAcceptable(GxLocation location, long maxage, long minAccuracy)
	{
		if (location != null && location.isValid())
		{
			long time = System.currentTimeMillis() - location.getTimestamp();
			float accuracy = location.getHorizontalAccuracy();
			// A NaN accuracy is treated as 0, so it passes any accuracy limit.
			if (StringUtil.mNAN.equals(new Float(accuracy)))
				accuracy = 0f;
			
			// A limit of 0 or less turns its check off; for example, with maxage 59 and a fix 30
			// old, the fix passes when minAccuracy is 0.
			return (maxage <= 0 || time < maxage) && (minAccuracy <= 0 || accuracy < minAccuracy);
		}
		
		return false;
	}
	
	/**
	 * Rejects null, invalid, exactly (0,0) and NaN-accuracy fixes; everything else passes.
	 */
	private boolean isLocationValid(GxLocation location)
	{
		boolean retVal = location != null;
		
		if (retVal && location.isValid())
		{
			if (location.getLatitude() == 0d && location.getLongitude() == 0d)
			{
				Services.Log.debug(lTag, "GPS: Location Updated: Invalid. pos 0,0");
				retVal = false;
			}
			else
			{
				if ((new Float(location.getHorizontalAccuracy()).equals(StringUtil.mNAN)))
				{
					Services.Log.debug(lTag, "GPS: Location Updated: Invalid. Accuracy NaN");
					retVal = false;
				}
				else
				{
					Services.Log.debug(lTag, "GPS: Location Updated: Valid location.");
				}			
			}
		}
		else
		{
			if (retVal)
			{
				retVal = false;
				Services.Log.debug(lTag, "GPS: Location Updated: Invalid");
				Services.Log.debug(lTag, location.getExtraInfo());
			}
			else
			{
				Services.Log.debug(lTag, "GPS: Location Updated: Null Location");
			}
		}
		
		return retVal;
	}

	/**
	 * Runs the blocking cell-site request and the cached-fix read off the thread that built the
	 * instance.
	 */
	static class LocationPrimingThread extends Thread
	{
	    private final GeolocationHelper      helper;

		LocationPrimingThread(GeolocationHelper helper)
		{
		    this.helper = helper;
		}

		public void run()
		{
		    helper.getCellSiteTowerLocation();
			helper.getLastKnownLocation();
		}
	}

	/**
	 * Geocodes with Locator using the current position as a hint and falls back to
	 * GoogleMapsAPIHelper on a LocatorException. The finally block always builds the list of
	 * non-null coordinates and then runs onComplete on this background thread.
	 */
	static class AddressGeocodingThread extends Thread
	{
	    private final String addressInfo;
	    private final QualifiedCoordinates startLocation;
	    private final Runnable onComplete;
		private final GeolocationHelper helper;

		AddressGeocodingThread(final GeolocationHelper helper, final String addressInfo, final QualifiedCoordinates startLocation, final Runnable onComplete)
		{
		    this.helper = helper;
		    this.addressInfo = addressInfo;
		    this.startLocation = startLocation;
		    this.onComplete = onComplete;
		}

		public void run()
		{
		    try
		    {
		    	GeolocationHelper.landmarks = Locator.geocode(addressInfo, startLocation);
		    }
		    catch (LocatorException e)
		    {
		    	GeolocationHelper.locatorException = e;
		    	GeolocationHelper.landmarks = GoogleMapsAPIHelper.getLocation(addressInfo);
		    }
		    catch (Exception ex)
		    {
		    	GeolocationHelper.generalException = ex;
		    }
		    finally
		    {
		    	helper.mAddressLocatorResult = new Vector();

		    	if (GeolocationHelper.landmarks != null && GeolocationHelper.landmarks.length > 0)
		    	{
		    		int landmarksLen = GeolocationHelper.landmarks.length;

		    		for (int i = 0; i < landmarksLen; i++)
		    		{
		    			QualifiedCoordinates qCoords = GeolocationHelper.landmarks[i].getQualifiedCoordinates();
		    			if (qCoords != null)
		    				helper.mAddressLocatorResult.addElement(qCoords);
		    		}
		    	}

		    	onComplete.run();
		    }
		}
	}
}
