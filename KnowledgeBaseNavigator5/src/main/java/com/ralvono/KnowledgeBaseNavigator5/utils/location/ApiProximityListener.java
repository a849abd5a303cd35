package com.ralvono.KnowledgeBaseNavigator5.utils.location;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.ProximityListener;

public class ApiProximityListener implements ProximityListener
{

	ProximityAlert proximityAlert=null;
	int mListenerId=-1;
	
	public ApiProximityListener(ProximityAlert alert, int id){
		proximityAlert=alert;
		mListenerId=id;
	}
	
	@Override
	public void proximityEvent(Coordinates coordinates, Location location)
	{
		// Invalid or missing fixes are ignored, so the alert is never reported for them.
		if (location==null || !location.isValid()) return;
		
		GeolocationHelper manager=GeolocationHelper.getInstance();
		// Reports the alert before any action check, whether or not it has expired.
		manager.proximityAlertFiered(proximityAlert);
		
		//TODO: The action could require in some way to access last know location of the event completions
		//Ex: The event was: Leaving a defined location. In the action may need to know the previous location to center the map or something similar
		
		if (Services.Strings.hasValue(proximityAlert.ActionName)){
			// An alert counts as expired when ExpirationTime is at or before the current time.
			if (proximityAlert.ExpirationTime != null && proximityAlert.ExpirationTime.getTime() <= DateUtil.Now().getTime()){
				//The alert is expired.
			}else{
				if (proximityAlert.ExpirationTime == null){
				}else{
				}
			}
		}
	}


	//Ex: outside of coverage range
	@Override
	public void monitoringStateChanged(boolean isMonitoringActive)
	{
	}

}
