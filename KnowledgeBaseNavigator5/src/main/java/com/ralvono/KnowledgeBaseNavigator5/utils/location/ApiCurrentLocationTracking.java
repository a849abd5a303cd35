/*
 * Single-fix listener: the first location update stops the helper's listening and hands the
 * location, tagged with the stored type, to GeolocationHelper.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils.location;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import javax.microedition.location.Location;
import javax.microedition.location.LocationProvider;

public class ApiCurrentLocationTracking extends ApiLocationTracking
{
	private int mLocationType;

		public ApiCurrentLocationTracking(int locationType)
		{
			// This class replaces the base locationUpdated, so its fixes are not added as tracking
			// points.
			super("", 1500);
			mLocationType = locationType;
		}
	
	@Override
	public void locationUpdated(LocationProvider locationprovider, Location location)
	{
		GeolocationHelper manager=GeolocationHelper.getInstance();
		Services.Log.info("GPS: Location Updated " + mLocationType);
		manager.stopListening();
		manager.setCurrentLocation(location, mLocationType);
	}
	
}
