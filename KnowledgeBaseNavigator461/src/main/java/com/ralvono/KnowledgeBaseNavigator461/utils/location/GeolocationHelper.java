/*
 * Lazily created singleton that owns the device location provider and the location state shared by
 * the listener classes in this package. initStartLocation registers an ApiCurrentLocationTracking
 * listener, and its first accepted fix arrives in setCurrentLocation, which stores it and removes
 * the listener. startTracking instead registers an ApiLocationTracking listener whose fixes
 * accumulate through addTrakingLocation. Both are gated by isListening and ended by
 * resetLocationProvider. Providers come from getLocationProvider, which caches one statically.
 * Address geocoding and a Google cell-tower position request each run on their own thread and
 * write fields read later, and error messages collect in mLocatorErrors.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils.location;

import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.GoogleMapsAPIHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;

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
import net.rim.device.api.system.GPRSInfo;
import net.rim.device.api.system.RadioInfo;

public class GeolocationHelper {
	
    private static String lTag = "[GEO]";

    /* The location provider. */
    protected static LocationProvider locationProvider;
    /* The exception from Location or LocationProvider operations. */
    protected static LocationException locationException;
    /* The exception from Locator operations. */
    protected static LocatorException locatorException;
    /* The general exception not above. */
    protected static Exception generalException;
    /* Where the Landmark array resulting from query is stored. */
    protected static Landmark[] landmarks;

    /* Default provider request type - use all providers. */
    protected static final int PROVIDER_REQUEST_TYPE_DEFAULT = 0;
    /* Provider request type - characteristics -
     * only select cost-free providers (for example a GPS solution handled
     * by the device) */
    protected static final int PROVIDER_REQUEST_TYPE_DISALLOW_COST = 1;
    /* Provider request type - characteristics -
     * only select providers allowed to have a cost (for example server-based
     * solutions over the data communications network) */
    protected static final int PROVIDER_REQUEST_TYPE_ALLOW_COST = 2;

	public static final int INVALID_LATLONG = -5000;
	
	/**
	 * mLastCriteriaMinAccuracy is the accuracy the cached provider was built with.
	 * getLocationProvider drops the cache when it differs from mCriteriaMinAccuracy, and
	 * initStartLocation compares it to decide whether an active listener can be kept.
	 */
	private int mLastCriteriaMinAccuracy;
	private int mCriteriaTimeout;
	private int mCriteriaMinAccuracy;
	
	protected static GeolocationHelper mInstance;
	
	/**
	 * Created on first call; since the constructor calls initStartLocation, that first call
	 * already tries to register a location listener.
	 */
	public static GeolocationHelper getInstance() {
		if(mInstance==null) {
			mInstance = new GeolocationHelper();
		}
		return mInstance;
	}
		
	private GeolocationHelper()
	{
        proximityAlerts = new ExtendedVector();
        mLocatorErrors = new ExtendedVector();
        
        // The JSR-179 API reads -1 for interval, timeout and maxage as provider defaults, and an
        // accuracy of 0 means no accuracy requirement.
        initStartLocation(-1, -1, -1, 0);
	}
	/**
	 * Keeps the current listener when one is active and the requested accuracy matches the cached
	 * provider's, refreshing only the last known location. Otherwise it stores the new criteria
	 * and registers a fresh listener. Any exception, including one from a null provider, is
	 * swallowed and leaves isListening unchanged.
	 */
	public void initStartLocation(final int interval, int timeout, int maxage, int minaccuracy) 
    {
        try 
        {            
            // getMyLocationResult returns null from here until setCurrentLocation accepts a new
            // fix.
            mGetLocationResult = null;
            // This is read before the provider is replaced, so having no stored fix can trigger
            // the cell-tower request below.
            Location lastKnownLocation = getLastKnownLocation();
            if (isListening  && (mLastCriteriaMinAccuracy == minaccuracy)) {
                Services.Log.debug(lTag, "GPS was listening");
            } 
            else {
            	mCriteriaMinAccuracy = minaccuracy;
            	mCriteriaTimeout = timeout;
            	// Only the Criteria response time gets 0 for a -1 timeout; the listener below
            	// still receives the raw timeout argument.
            	if (mCriteriaTimeout == -1){
            		mCriteriaTimeout = 0;
            	}
            	Services.Log.debug(lTag, "Setting GPS Listener");
                locationProvider = getLocationProvider(PROVIDER_REQUEST_TYPE_DEFAULT);

                locationProvider.setLocationListener(new ApiCurrentLocationTracking(), interval,
                        timeout,
                        maxage);
                isListening = true;
                // With no stored fix, a Google cell-tower position is requested in the background,
                // so a position may be stored before the listener delivers one.
                if (lastKnownLocation == null){
	                triangulateWithGoogle();                
                }
            }
        } 
        catch (Exception ex) 
        {
        }
    }
	/**
	 * Called by ApiCurrentLocationTracking for an accepted fix. It stores the fix as both the last
	 * known position and the result, then removes the listener and resets the provider, which also
	 * clears isListening.
	 */
	public void setCurrentLocation(Location location){

        Services.Log.debug(lTag, "GPS: Got Location");
        setLastKnownPosition(location);
        mGetLocationResult = location;
        resetLocationProvider();        
        logLocation(location);
	}
	/**
	 * Merges the platform's last known location into mLastKnownLocation, keeping it only when
	 * valid and newer than the stored fix. It returns the stored field, which the listeners or the
	 * Google thread may have set. On the simulator the platform value is ignored until something
	 * else has stored a location.
	 */
	public Location getLastKnownLocation() {
        
        Location lastKnownLocation = LocationProvider.getLastKnownLocation();
        if (DeviceInfo.isSimulator() && mLastKnownLocation == null){
        	lastKnownLocation = null;
        }
        if (lastKnownLocation != null) {
            Services.Log.debug(lTag, "Obtaining last Known Location.");
            if (lastKnownLocation.isValid() &&
            		(mLastKnownLocation==null || 
            				mLastKnownLocation.getTimestamp() < lastKnownLocation.getTimestamp())){
            	setLastKnownPosition(lastKnownLocation);
            }
            logLocation(lastKnownLocation);
        }
        return mLastKnownLocation;
    }
    
	/**
	 * True only for a valid fix younger than maxAge milliseconds whose horizontal accuracy is
	 * below minHozAccuracy; a NaN accuracy counts as 0. Example: a fix 5000 ms old with accuracy
	 * 40 passes maxAge 10000 with limit 50, but fails with limit 40.
	 */
	protected boolean isAcceptable(Location location, long maxAge, long minHozAccuracy){
		if ( location.isValid()){
			
			long timestamp = location.getTimestamp();
			long deviceTimestamp = java.lang.System.currentTimeMillis();	
			
			long diff = deviceTimestamp - timestamp;
			
			float horizAccuracy = location.getQualifiedCoordinates().getHorizontalAccuracy();
			if (StringUtil.mNAN.equals(new Float(horizAccuracy))){
				horizAccuracy = 0;
			}
			return (diff < maxAge) && (horizAccuracy < minHozAccuracy);
		}
		return false;
    }    
    protected Location mLastKnownLocation;
    
    /**
     * Synchronized because the Google request thread and the listener callbacks also write this
     * field.
     */
    protected synchronized void setLastKnownPosition(Location location){
        mLastKnownLocation = location;
    }
    
    public Location getMyLocationResult(){
    	return mGetLocationResult;
    }
    protected Location mGetLocationResult;
    
    /**
     * Set when a listener is registered and cleared by stopListening and resetLocationProvider. It
     * gates initStartLocation, getMyLocation, startTracking and endTracking.
     */
    protected boolean isListening = false;

    private void logLocation(Location location)
    {
    	if (location != null) {
	        Services.Log.debug(lTag, new StringBuffer().append("timestamp:").append(location.getTimestamp()).toString());
	        
	        if (location.isValid()) {
	        	Services.Log.info(lTag, "Valid Location obtained");
	        }
	        else {
	        	Services.Log.info(lTag, "Invalid Location obtained");
	        }
	        Services.Log.info(location.getExtraInfo("text/plain"));
	        
	        QualifiedCoordinates coords = location.getQualifiedCoordinates();
	        if (coords != null) {
	        	Services.Log.debug(lTag,"latitude:" + coords.getLatitude());
	        	Services.Log.debug(lTag,"longitude:" + coords.getLongitude());
	        	Services.Log.debug(lTag,"horizon Acu:" + coords.getHorizontalAccuracy());
	        	Services.Log.debug(lTag, "vert Acu:" + coords.getVerticalAccuracy());
	        }
    	}
    }
    
    /**
     * Checks criteria and attempts a few times to get a LocationProvider.
     * Any exception is caught and the query is attempted again with the
     * next request type (cost disallowed, then cost allowed). If all else
     * fails, the exception is stored for inspection.
     * 
     * @param requestType
     * 
     * @return LocationProvider
     */
    protected LocationProvider getLocationProvider(int requestType){
        // If the requested accuracy changed since the cached provider was built, that provider is
        // dropped, so the branch below builds a new one with the current Criteria.
        LocationProvider provider = null;
            // Do we have one? If not, see if the one stored is good.
            if (mLastCriteriaMinAccuracy != mCriteriaMinAccuracy)
            	locationProvider = null;

            if (locationProvider == null) {
                try {
                    Criteria criteria = new Criteria();
                    criteria.setHorizontalAccuracy(mCriteriaMinAccuracy);
                    criteria.setVerticalAccuracy(mCriteriaMinAccuracy);
                    criteria.setPreferredResponseTime(mCriteriaTimeout);
                    
                    // This is recorded before the lookup so the next call can tell whether the
                    // cached provider still matches the requested accuracy.
                    mLastCriteriaMinAccuracy = mCriteriaMinAccuracy;
                    
                    // Request type 0 leaves cost unspecified, 1 forbids it and 2 allows it; the
                    // catch blocks below step to the next type.
                    switch (requestType) {
                        case PROVIDER_REQUEST_TYPE_DISALLOW_COST:
                            criteria.setCostAllowed(false);
                            break;
                        case PROVIDER_REQUEST_TYPE_ALLOW_COST:
                            criteria.setCostAllowed(true);
                            break;
                        default:
                            // no further args.
                            break;
                    }
                    int powerNeeded;
                    // Listed battery statuses map to low or high preferred power use, and any
                    // other status gets medium.
                    switch (DeviceInfo.getBatteryStatus()) {
                        case -2147483648:
                        case 2097152:
                        case 8388608:
                        case 268435456:
                            powerNeeded = Criteria.POWER_USAGE_LOW;
                            break;
                        case 1:
                        case 4:
                        case 8:
                        case 16:
                            powerNeeded = Criteria.POWER_USAGE_HIGH;
                            break;
                        default:
                            // Default, leave the power requirement at medium.
                            powerNeeded = Criteria.POWER_USAGE_MEDIUM;
                            break;
                    }
                    criteria.setPreferredPowerConsumption(powerNeeded);
                    // The new provider replaces the shared static one, so later calls from
                    // setProximityAlerts and startTracking reuse it.
                    provider = LocationProvider.getInstance(criteria);
                    locationProvider = provider;
                } catch (LocationException e) {
                    provider = null;
                    // Only this branch keeps the exception; the generic branch below discards it.
                    locationException = e;
                    // Retry with the next request type, giving up after the last one.
                    if (requestType >= PROVIDER_REQUEST_TYPE_ALLOW_COST) {
                        // Recursion ends here. For example, a default request that keeps failing
                        // tries types 0, 1 and 2 and then returns null.
                        return null;
                    }
                    return getLocationProvider(requestType + 1);
                } catch (Exception e) {
                    provider = null;
                    // Retry with the next request type, giving up after the last one.
                    if (requestType >= PROVIDER_REQUEST_TYPE_ALLOW_COST) {
                        return null;
                    }
                    return getLocationProvider(requestType + 1);
                }
            } else {
                provider = locationProvider;
                // Reusing the cached provider clears any exception left by an earlier failed
                // lookup.
                locationException = null;
            }
        
        return provider;
    }

    /**
     * Clears stored exceptions, geocoding landmarks and collected error messages;
     * mAddressLocatorResult is left as it is.
     */
    public void cleanExceptions()
    {
        // Clean old results.
        locatorException = null;
        landmarks = null;
        generalException = null;
        locationException = null;    
        mLocatorErrors.removeAllElements();
    }
    
    /**
     * History of tracked positions; it is null until getLocations creates it and is set back to
     * null by clearLocationsHistory.
     */
    protected ExtendedVector locations;
    protected final ExtendedVector proximityAlerts;
    /**
     * Holds one ApiProximityListener per entry in proximityAlerts, in the same order, so entry i
     * here belongs to alert i.
     */
    protected final ExtendedVector proximityListeners = new ExtendedVector();
        
    protected ProximityAlert lastProximityAlertFired;
    
    public ProximityAlert getCurrentProximityAlert(){
    	return lastProximityAlertFired;
    }
    public Vector getProximityAlerts(){
    	return proximityAlerts;
    }
    public Vector getProximityListeners(){
    	return proximityListeners;
    }

    /**
     * Every listener is unregistered from the platform before the list is emptied, so old alerts
     * are detached before new ones are added.
     */
    public void removeProximityListeners(){
    	for (int i=0; i<proximityListeners.size();i++){
    		LocationProvider.removeProximityListener((ApiProximityListener)proximityListeners.elementAt(i));
    	}    	
		proximityListeners.removeAllElements();
    }

    /**
     * Replaces the whole alert set. A failed provider lookup only records an error, and
     * registration still proceeds. A LocationException stops the loop, so alerts after the failing
     * one get no platform listener while earlier ones stay registered.
     */
    public void setProximityAlerts(Vector proximityAlertsVector){

    	removeProximityListeners();

    	LocationProvider lp = getLocationProvider(PROVIDER_REQUEST_TYPE_DEFAULT);
        if (lp == null)
        	addError("Location Error. Unable to get Provider");
        
        proximityAlerts.removeAllElements();
        proximityAlerts.addAll(proximityAlertsVector);
        
        try{
            for(int i=0; i < proximityAlerts.size(); i++)
            {
            	ProximityAlert pa = (ProximityAlert)proximityAlerts.elementAt(i); 
            	ApiProximityListener geoPl = new ApiProximityListener(pa, i);
            	proximityListeners.addElement(geoPl);
                LocationProvider.addProximityListener(
						geoPl,
						pa.GeoLocation,
						pa.Radius);
            }
        }catch (LocationException e){
			addError("Exception setting Proximity Alerts.");
			Services.Log.Error("Exception setting Proximity Alerts.", e);
        }
    }
    /**
     * Reverse-geocodes through GoogleMapsAPIHelper with a "latitude,longitude" string and returns
     * the first address; null coordinates, no results or any exception give null.
     */
    public AddressInfo getAddress(final QualifiedCoordinates coords){
    	
    	if (coords == null)
    		return null;
    	
    	try{
    		AddressInfo[] infos = GoogleMapsAPIHelper.getAddress(String.valueOf(coords.getLatitude())+ "," + String.valueOf(coords.getLongitude()));
			if (infos != null){
				if (infos.length > 0){
					return infos[0];
				}
			}
			return null;
    	}
    	catch(Exception e){
    		return null;
    	}
    }
    protected Vector mAddressLocatorResult;
    
    public Vector getAddressLocationResult(){
    	return mAddressLocatorResult;
    }
    
    /**
     * Returns true at once after starting a geocoding thread, or false only for a null address.
     * The result vector stays null until that thread rebuilds it, and runnable then runs on that
     * thread whether geocoding succeeded or not.
     */
    public boolean getLocation(final String address, final Runnable runnable){

    	if (address == null){
    		return false;
    	}
    	mAddressLocatorResult = null;    	   	
    	try{
    	    // Read on the calling thread and passed to the geocoder as a position hint. It may be
    	    // null, and the call may also start the GPS listener.
    	    final QualifiedCoordinates myCoords = getMyLocation();
    	    new Thread() {
    	        public void run() {
            		try {
            			landmarks = Locator.geocode(address, myCoords);
    	            }
    	            catch (LocatorException e) {
    	                // The store exceptions for later inspection.
    	                locatorException = e;
    	                // Get coords from map service.
    	    			landmarks = GoogleMapsAPIHelper.getLocation(address);
    	            }
    	            catch (Exception e) {
    	                generalException = e;
    	            }finally{
    	            	// At this point, consolidate the results.
            			mAddressLocatorResult = new Vector();
    	            	// Landmarks without coordinates are skipped, so the result can be shorter
    	            	// than the landmark array.
    	            	if ( landmarks != null && landmarks.length > 0){
    	            		for (int ln=0; ln < landmarks.length; ln++){
    	            			QualifiedCoordinates coords = landmarks[ln].getQualifiedCoordinates();
    	            			if (coords!=null){
    	            				mAddressLocatorResult.addElement(coords);
    	            			}
    	            		}
    	            	}
    	            	// Runs in finally, so it is invoked even when both geocoders fail.
    	            	runnable.run();
    	            }
    	        }
    	    }.start();
    	}catch(Exception e){
        	generalException = e;
    	}    	
    	return true;
    }
    
    
    
    /**
     * Starts a listener with a timeout of 30 if none is active, but returns only what is already
     * stored without waiting for a new fix, so it may return null.
     */
    public QualifiedCoordinates getMyLocation()
    {
		Services.Log.debug(lTag, "Starting My Location");
		if (!isListening)
			initStartLocation(-1,30, -1,0);
		Location loc = getLastKnownLocation();
		if (loc != null){
			return loc.getQualifiedCoordinates();
		}else{
			Services.Log.debug(lTag, "No location stored");
			return null;
		}
    }

	/**
	 * Only the flag changes; the listener stays registered with the provider until
	 * resetLocationProvider runs.
	 */
	public void stopListening() {
		isListening = false;
	}

    /**
     * The listener is removed before the reset so no further callbacks arrive; with no provider,
     * isListening is left unchanged.
     */
    protected void resetLocationProvider(){
        Services.Log.debug(lTag, "Resseting Location Provider");
        if (locationProvider != null){
	    	locationProvider.setLocationListener(null, 0, 0, 0);
	        isListening = false;
	    	locationProvider.reset();
        }
    }
    /**
     * Returns false without touching the provider when no listener is marked active.
     */
    public boolean endTracking() {

    	if (isListening) {
	    	resetLocationProvider();
	        return true;
    	}
    	else
    		return false;
    }
    /**
     * Resetting the provider here also stops any active listener.
     */
    public void clearLocationsHistory(){
    	if (locations != null){
    		locations.removeAllElements();
    	}
    	locations = null;
    	resetLocationProvider();
    }
    public void proximityAlertFiered(ProximityAlert pa){
    	lastProximityAlertFired = pa;
    }
    public void addTrakingLocation(Location location){
    	if ( (location != null) && (location.isValid()) ){
    		locations.addElement(location);
    		/* setea la ultima ubicación conocida */
	    	setLastKnownPosition(location);
    	}
    }
	/**
	 * Fails with a recorded error if a listener is already active or no provider is available. The
	 * listener interval defaults to 60 when not positive, and timeout and maxage are fixed at 10.
	 */
	public boolean startTracking(int interval, int animationTracking, String action, int actionInterval) {
		
    	if (isListening) {
    		addError("GPS already started.");
    		return false;
    	}
    	else {

        	LocationProvider lp = getLocationProvider(PROVIDER_REQUEST_TYPE_DEFAULT);
            if (lp == null){
            	addError("API Error. Error Getting Locaction Provider.");
            	return false;
            }   	        	
            int listenerInterval = 60;
            if (interval > 0) {
            	listenerInterval = interval;
            }
        
            int timeout = 10;
            int maxage = 10;
            
            int tIns = 0;
            // The action interval is passed on only when it exceeds interval, and otherwise as 0.
            // Example: interval 30 with actionInterval 120 passes 120, but with actionInterval 20
            // it passes 0.
            if (actionInterval > interval) {
            	tIns = actionInterval;
            }
            lp.setLocationListener(new ApiLocationTracking(action, tIns), listenerInterval, timeout, maxage);
            isListening = true;
            return true;
    	}
	}
    protected final ExtendedVector mLocatorErrors;
	/**
	 * Messages accumulate until cleanExceptions empties the vector, and hasErrors reports whether
	 * any are present.
	 */
	private void addError(String errorMessage){

		mLocatorErrors.append(errorMessage);
	}
	public Vector getErrors(){
		return mLocatorErrors;
	}
	public boolean hasErrors(){
		return !mLocatorErrors.isEmpty();
	}

	/**
	 * Creates the history on first use; addTrakingLocation appends into this same vector.
	 */
	public Vector getLocations() {
        if (locations == null){
        	locations = new ExtendedVector();
        }
        return locations;       
    }

	/**
	 * While set, triangulateWithGoogle does not start another request thread.
	 */
	Thread googleLocator = null;
	/**
	 * Location built from the Google response. Its timestamp is the construction time, its
	 * altitude is NaN, and the given accuracy serves as both horizontal and vertical accuracy;
	 * isValid always returns true.
	 */
	static class GoogleLocation extends Location{
		
		long mTimeStamp;
		
		GoogleLocation(double latitude, double longitude, float accuracy){
			mTimeStamp = java.lang.System.currentTimeMillis();
        	mCoordinates = new QualifiedCoordinates(latitude, longitude, Float.NaN, accuracy, accuracy);				
		}
		QualifiedCoordinates mCoordinates;
		public QualifiedCoordinates getQualifiedCoordinates(){
			return mCoordinates;
		}		
		public long getTimestamp(){
			return mTimeStamp;
		}
		public boolean isValid(){
			return true;
		}
	}
	/**
	 * Builds a request from the serving cell's id, area code, country code and network code, then
	 * posts it to Google's location service. The returned position becomes the last known position
	 * when its accuracy is nonzero. Everything runs on its own thread, and failures are only
	 * logged.
	 */
	public void triangulateWithGoogle(){
 		if (googleLocator == null){
 			googleLocator = new Thread(){
				public void run(){
					try{
						Services.Log.info("Google position service invoke");
						int cellId= GPRSInfo.getCellInfo().getCellId();
						int lac = GPRSInfo.getCellInfo().getLAC();
						int mcc = RadioInfo.getMCC(RadioInfo.getCurrentNetworkIndex());
						int mnc = RadioInfo.getMNC(RadioInfo.getCurrentNetworkIndex());
						// A current-network code below 1 falls back to the home code reported by
						// GPRSInfo.
						if (mnc < 1){
							mnc = GPRSInfo.getHomeMNC();
						}
						if (mcc < 1){
							mcc = GPRSInfo.getHomeMCC();
						}
						if (DeviceInfo.isSimulator()){
							// Fixed cell values for the simulator
						    cellId=931;
						    lac=2;
						    mcc=1864;
						    mnc=1;
						}  
						INodeObject params = Services.Serializer.createNode();  
						params.put("host", "localhost");  
						params.put("version", "1.1.0");  
						// The country code's hex digits are reread as decimal, so 0x310 is sent as
						// 310, and a zero code is left out of the request.
						if (mcc != 0){
								params.put("home_mobile_country_code", new Integer(Integer.parseInt(Integer.toHexString(mcc))));
						}
						if (mnc != 0){  
							params.put("home_mobile_network_code", new Integer(mnc));
						}
						INodeCollection cellTowers = Services.Serializer.createCollection();
						params.put("cell_towers", cellTowers);
						INodeObject cellTower = Services.Serializer.createNode();
						cellTowers.put(cellTower);
						// cell_id is sent as a string, while the other cell codes are sent as
						// integers.
						cellTower.put("cell_id", cellId + "");
						cellTower.put("location_area_code", new Integer(lac));
						if (mcc != 0){
								cellTower.put("mobile_country_code", new Integer(Integer.parseInt(Integer.toHexString(mcc))));
						}
						if (mnc != 0){  
							cellTower.put("mobile_network_code", new Integer(mnc));
						}
						String jsonstring = params.toString();
						
						ServiceHelper serviceHelper = (ServiceHelper)Services.HttpService;
						ServiceResponse serviceResponse = new ServiceResponse();
						serviceHelper.GetHttpResponse("http://www.google.com/loc/json", "POST", "application/binary", jsonstring.getBytes(), serviceResponse, true, false, 0);
						if (serviceResponse.getResponseOk()){
							Services.Log.info("Google loc OK");
							INodeObject ready = serviceResponse.getNodeData();
							INodeObject loc = ready.optNode("location");
							if (loc != null){
								double latitude =  loc.optDouble("latitude");
								double longitude =  loc.optDouble("longitude");
								float accuracy =  (float)loc.optDouble("accuracy");
								Location location = new GoogleLocation(latitude, longitude, accuracy);
								Services.Log.info("Triangled google position");
								// A zero accuracy is treated as no answer, and the position is not
								// stored.
								if (accuracy != 0){
									setLastKnownPosition(location);
								}else{
									Services.Log.info("Google: Accuracy = 0");
								}
							}else{
								Services.Log.info("Google: Null Location.");								
								Services.Log.info(ready.toString());
							}
						}else{
							Services.Log.info("Google Position error");
							Services.Log.info(serviceResponse.getMessage());							
						}
					}
					catch(Exception e){
						Services.Log.info("Google Position Exception");
						Services.Log.info(e.toString());
					}					
				// Cleared at the end of run after success or failure, so the next call can start a
				// new request.
				googleLocator = null;
				}};
				googleLocator.start();
 		}
	}
}
