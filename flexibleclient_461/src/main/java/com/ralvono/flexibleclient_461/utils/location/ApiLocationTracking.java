/*
 * Listens for location provider callbacks as a LocationListener and keeps an action name, an
 * action interval and the time tracking began. ApiCurrentLocationTracking passes an empty action
 * and 1500 here.
 */
package com.ralvono.flexibleclient_461.utils.location;

import com.ralvono.flexibleclient_461.utils.DateUtil;

import java.util.Date;

import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

/**
 * Class that implements Api's to be notified when there is a new location value
 */
public class ApiLocationTracking implements LocationListener
{
	private String mAction = "";
	private int mActionInterval = 0;
	private Date mStartDate;
	
	public ApiLocationTracking(String action, int actionInterval)
	{
		mAction = action;
		mActionInterval = actionInterval;
		// The start date is read once, at construction, so it marks when this listener was
		// created.
		mStartDate = DateUtil.Now();
	}

	public native void locationUpdated(LocationProvider provider, Location location);
	public native void providerStateChanged(LocationProvider provider, int newState);
	public native void notifyAction();
};
