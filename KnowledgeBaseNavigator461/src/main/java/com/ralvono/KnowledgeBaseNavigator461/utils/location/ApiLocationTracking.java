/*
 * Location listener used by GeolocationHelper.startTracking. Each fix goes into the helper's
 * tracking history. On each location or provider-state event it measures the seconds elapsed since
 * mStartDate, and once more than mActionInterval seconds have passed it restarts that window from
 * now.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils.location;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.utils.DateUtil;

import java.util.Date;

import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

public class ApiLocationTracking implements LocationListener{

	/**
	 * The timing check in notifyAction runs only when this action name has a value; the interval
	 * is compared in whole seconds.
	 */
	private String mAction = "";
	private int mActionInterval = 0;
	private Date mStartDate = null;
    public ApiLocationTracking(String action, int actionInterval) {
		
		mAction = action;
		mActionInterval = actionInterval;
		mStartDate = DateUtil.Now();
	}

	public void locationUpdated(LocationProvider provider, Location location) {
    	
			GeolocationHelper gh = GeolocationHelper.getInstance();
        	// addTrakingLocation ignores null or invalid fixes; a valid one is appended to the
        	// history and becomes the last known position.
        	gh.addTrakingLocation(location);
			notifyAction();
    }	

	public void providerStateChanged(LocationProvider provider, int newState){
		notifyAction();
	}
	
	public void notifyAction(){
		
		if (Services.Strings.hasValue(mAction)){
			Date now = DateUtil.Now();
			// The difference is divided by 1000 into whole seconds. For example, with an interval
			// of 30, a 31000 gap gives 31 > 30 and restarts the window, while exactly 30000 gives
			// 30 and does not.
			long segundos = DateUtil.Subtract(now, mStartDate) / 1000;
			if ( segundos > mActionInterval){
				mStartDate = DateUtil.Now();
				// TO DO: Do Action
			}
		}
	}
}
