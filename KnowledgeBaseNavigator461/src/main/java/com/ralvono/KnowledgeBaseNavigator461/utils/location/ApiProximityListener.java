/*
 * Proximity listener bound to one ProximityAlert and its index, created per alert by
 * GeolocationHelper.setProximityAlerts. When the platform reports that the alert's area was
 * reached with a valid location, it records the alert as the helper's last fired one. It then
 * checks that the alert has an action name and has not expired.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils.location;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.utils.DateUtil;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.ProximityListener;

public class ApiProximityListener
    implements ProximityListener {

	ProximityAlert proximityAlert;
	int mListenerId = -1;
    public ApiProximityListener(ProximityAlert pa, int listenerId) {
    	proximityAlert = pa;
    	mListenerId = listenerId;
    }

    /**
     * This will be called whenever the monitored location is reached.
     * 
     */
    public void proximityEvent(Coordinates coordinates, Location location) {

        // Null or invalid fixes return before the alert is recorded, so getCurrentProximityAlert
        // keeps its previous value.
        if (location == null || !location.isValid()) {
        	return;
        }
        
        GeolocationHelper gh = GeolocationHelper.getInstance();
        gh.proximityAlertFiered(proximityAlert);

		if (Services.Strings.hasValue(proximityAlert.ActionName)){
			
			// A null ExpirationTime never expires; otherwise the alert counts only while its time
			// is still later than now.
			if  ( (proximityAlert.ExpirationTime == null) || ( (proximityAlert.ExpirationTime.getTime() > DateUtil.Now().getTime())) ){
				
				// TO DO: Do Action
			}
		}
    }
    
    /**
     * Changes in the platform's monitoring state are not acted on.
     */
    public void monitoringStateChanged(boolean isMonitoringActive) {
    	
    }
}
