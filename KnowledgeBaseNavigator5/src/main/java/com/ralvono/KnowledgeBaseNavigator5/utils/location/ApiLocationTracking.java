/*
 * Location listener that turns each non-null fix into a GxLocation for GeolocationHelper and runs
 * notifyAction when the helper reports it added. notifyAction, also run on provider state changes,
 * checks whether more than mActionInterval has passed since mStartDate and, if so, restarts that
 * window.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils.location;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;

import java.util.Date;

import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

public class ApiLocationTracking implements LocationListener {

	private String mAction = "";
	private int mActionInterval = 0;
	/**
	 * Start of the current interval window, set at construction and again each time an interval
	 * has passed.
	 */
	private java.util.Date mStartDate;
	
	public ApiLocationTracking(String action, int interval) {
		mAction = action;
		mActionInterval = interval;
		mStartDate = DateUtil.Now();
	}

	@Override
	public void locationUpdated(LocationProvider provider, Location location) {
		if (location == null) return;

		GxLocation gxLocation = new GxLocation(location);
		if (GeolocationHelper.getInstance().addTrakingLocation(gxLocation))
			notifyAction();
	}

	public void notifyAction() {
		if (Services.Strings.hasValue(mAction)) {
			// The difference is divided by 1000 before comparing, so with an interval of 10, a
			// difference of 10999 gives 10 and does not pass, while 11000 gives 11 and does.
			long elapsedSeconds = DateUtil.Subtract(DateUtil.Now(), mStartDate) / 1000L;
			if (elapsedSeconds > mActionInterval) {
				// TODO: Ejecuta PROCEDURE usando mAction
				// TODO: Verifica si la ejecucion paro al Location Listener, en cuyo caso corta la ejecucion.
				mStartDate = DateUtil.Now();
			}
		}
	}

	public void providerStateChanged(LocationProvider provider, int state) {
		Services.Log.debug("GPS Provider state changed. '" + state + "'");
		notifyAction();
	}
}
