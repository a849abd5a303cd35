/*
 * Handles position updates for the shared GeolocationHelper. Each update first clears the helper's
 * listening flag. It then logs and drops null, invalid, zero-accuracy or NaN-accuracy fixes, and
 * hands any other fix to setCurrentLocation, which stores it and removes the listener.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils.location;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;

import javax.microedition.location.Location;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;

public class ApiCurrentLocationTracking extends ApiLocationTracking {

    /**
     * The action and interval only matter to the base notifyAction. Because locationUpdated is
     * overridden, that is reached only through the inherited providerStateChanged.
     */
    public ApiCurrentLocationTracking() {
        super("", 1500);
    }

    /**
     * This will be called whenever a new location is being detected.
     *
     */
    public void locationUpdated(LocationProvider provider, Location location) {

    	GeolocationHelper gh = GeolocationHelper.getInstance();
    	
    	Services.Log.info("GPS: Location Updated");
    	// The flag is cleared before the checks, so it is false even when the fix is rejected; a
    	// later initStartLocation will then register a new listener.
    	gh.stopListening();

        if (location == null) {
        	Services.Log.info("GPS: Location Updated: Null Location");
        }
        else {
        	if (location.isValid()) {
        		QualifiedCoordinates coords = location.getQualifiedCoordinates();

        		// A horizontal accuracy of exactly zero is rejected as unusable.
        		if (coords.getHorizontalAccuracy() == 0.0){
                	Services.Log.info("GPS: Location Updated: Invalid. Accuracy 0");
        		}        		
        		else {
        			// The accuracy is boxed and compared through Float.equals with
        			// StringUtil.mNAN, the value the log line below reports as NaN.
        			if (!new Float(coords.getHorizontalAccuracy()).equals(StringUtil.mNAN)){
            			gh.setCurrentLocation(location);
        			}else{
                    	Services.Log.info("GPS: Location Updated: Invalid. Accuracy NaN");
        			}
        		}
        	}
        	else {
            	Services.Log.info("GPS: Location Updated: Invalid");
            	Services.Log.info(location.getExtraInfo("text/plain"));
        	}
        }
    }
}
