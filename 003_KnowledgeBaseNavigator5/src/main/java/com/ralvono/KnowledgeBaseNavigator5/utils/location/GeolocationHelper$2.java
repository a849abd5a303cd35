package com.ralvono.KnowledgeBaseNavigator5.utils.location;

import com.ralvono.KnowledgeBaseNavigator5.screen.map.GoogleMapsAPIHelper;

import java.util.Vector;

import javax.microedition.location.QualifiedCoordinates;

import net.rim.device.api.lbs.Locator;
import net.rim.device.api.lbs.LocatorException;

class GeolocationHelper$2 extends Thread
{
    private final String addressInfo;
    private final QualifiedCoordinates startLocation;
    private final Runnable onComplete;
	private final GeolocationHelper helper;

	GeolocationHelper$2(final GeolocationHelper helper, final String addressInfo, final QualifiedCoordinates startLocation, final Runnable onComplete)
	{
	    this.helper = helper;
	    this.addressInfo = addressInfo;
	    this.startLocation = startLocation;
	    this.onComplete = onComplete;
	}

	/**
	 * Tries the device geocoder first and falls back to the Maps helper when it throws
	 * LocatorException. Other exceptions leave landmarks as they were.
	 */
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
	    	// In finally, so a fresh vector is always published and onComplete always runs, even
	    	// on failure.
	    	helper.mAddressLocatorResult = new Vector();

	    	// landmarks is static, so a stale array from a previous call is used when a general
	    	// exception occurs.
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
