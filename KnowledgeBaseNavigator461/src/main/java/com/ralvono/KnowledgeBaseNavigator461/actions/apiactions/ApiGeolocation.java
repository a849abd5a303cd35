package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.DateUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.location.GeolocationHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.location.ProximityAlert;

import java.util.Date;
import java.util.Vector;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.QualifiedCoordinates;

public class ApiGeolocation extends ApiAction 
{
	// Error Code
	protected static final int ERROR_LOCATION_SERVICE = 1;
	protected static final int ERROR_TRACKING_NOT_STARTED = 2;
	protected static final int ERROR_TRACKING_ALREDY_STARTED = 3;
	protected static final int ERROR_CALCULATING_DISTANCE = 4;
	protected static final int ERROR_INVALID_DATETIME = 5;
	protected static final int ERROR_GETTING_LATITUDE = 6;
	protected static final int ERROR_GETTING_LONGITUDE = 7;
	protected static final int ERROR_GETTING_ADDRESS = 8;
	
	//Constants
	protected static final String METHOD_GET_DISTANCE ="getdistance";
	protected static final String METHOD_GET_LATITUDE ="getlatitude";
	protected static final String METHOD_GET_LONGITUDE ="getlongitude";
	protected static final String METHOD_GET_ADDRESS = "getaddress";
	protected static final String METHOD_GET_LOCATION = "getlocation";
	protected static final String METHOD_GET_LOCATION_HISTORY = "getlocationshistory";
	protected static final String METHOD_GET_MY_LOCATION = "getmylocation";
	protected static final String METHOD_GET_ALERTS = "getalerts";
	protected static final String METHOD_GET_CURRENT_PROXIMITY_ALERT = "getcurrentproximityalert";
	protected static final String METHOD_SET_ALERTS = "setalerts";
	protected static final String METHOD_CLEAR_LOCATION_HISTORY = "clearlocationshistory";
	protected static final String METHOD_START_TRACKING = "starttracking";
	protected static final String METHOD_END_TRACKING = "endtracking";
	
	protected GeolocationHelper mLocationHelper = GeolocationHelper.getInstance();
	
	@Override
	protected boolean DoApi() 
	{
		boolean done = false;
		
		// Clears errors left by an earlier call so they are not shown again with this call's
		// errors.
		mLocationHelper.cleanExceptions();
		
		//get method
		mMethod = mMethod.toLowerCase();
		
		// Dispatch uses startsWith, so order matters: "getlocationshistory" must be tested before
		// "getlocation", or it would be routed to doGetLocation.
		if (mMethod.startsWith(METHOD_START_TRACKING))//API to start tracking.
		{
			done = doStartTracking();
		}
		else if (mMethod.startsWith(METHOD_GET_LOCATION_HISTORY))//API to get Locations History.
		{
			done = doGetLocationsHistory();
		}
		else if (mMethod.startsWith(METHOD_CLEAR_LOCATION_HISTORY))//API to clear a Locations History.
		{
			done = doClearLocationsHistory();
		}
		else if (mMethod.startsWith(METHOD_END_TRACKING))//API to stop a tracking.
		{
			done = doEndTracking();
		}
		else if (mMethod.startsWith(METHOD_GET_DISTANCE))//API to get distance between two points.
		{
			done = doGetDistance();
		}
		else if (mMethod.startsWith(METHOD_GET_LATITUDE))//API to get Latitud.
		{
			done = doGetCoordinate(true);
		}
		else if (mMethod.startsWith(METHOD_GET_LONGITUDE))//API to get Longitud.
		{
			done = doGetCoordinate(false);
		}
		else if (mMethod.startsWith(METHOD_GET_ADDRESS))//API to get Address from a point.
		{
			done = doGetAddress();
		}
		else if (mMethod.startsWith(METHOD_GET_LOCATION))//API to get Location from a point.
		{
			// On success returns without Done() or the error dialog because the result arrives later through
			// GetLocationResultRunner, which calls Done itself.
			if (doGetLocation())
				return true;
		}
		else if (mMethod.startsWith(METHOD_GET_MY_LOCATION))//API to get the User point.
		{
			// On success returns early for the same reason: GetMyLocationResultRunner finishes the action
			// asynchronously and calls Done(true).
			if (doGetMyLocation())
				return true;
		}
		else if (mMethod.startsWith(METHOD_SET_ALERTS))//API to set proximity alerts.
		{
			done = doSetAlerts();
		}
		else if (mMethod.startsWith(METHOD_GET_ALERTS))//API to get proximity alerts.
		{
			done = doGetAlerts();
		}
		else if (mMethod.startsWith(METHOD_GET_CURRENT_PROXIMITY_ALERT))//API to get current proximity alert.
		{
			done = doGetCurrentProximityAlert();
		}
		
		//get errors
		mErrorMessages.addAll(mLocationHelper.getErrors());
		
		//if there erros show error dialog
		if(mErrorMessages.size()>0)
			ModalScreenHelper.PushDialogScreenOnUI(Services.Strings.join(mErrorMessages, ", "));
		
		Done(done);
		
		return done;
	}
			
	/**
	 * Accepts either an object whose first member holds the collection (or a single node, wrapped
	 * as a one-item collection) or a bare collection; returns null if neither parses.
	 */
	public INodeCollection getCollectionFromResult(String response) throws JSONException
	{
		INodeCollection data = null;
		
		try
		{
			INodeObject objRsp = Services.Serializer.createNode(response);
			if (objRsp.names().size() > 0)
			{
				String elementName = (String)objRsp.names().elementAt(0);
				
				try { data = objRsp.getCollection(elementName); } 
				catch (Exception e) {} // Continue.
				
				if (data == null)
				{
					INodeObject node = objRsp.getNode(elementName);
					if (node != null)
					{
						data = Services.Serializer.createCollection();
						data.put(node);
					}
				}
			}
		}
		catch (Exception e) {} // Continue.
		
		if (data == null)
		{
			try { data = Services.Serializer.createCollection(response); } 
			catch (Exception e) {} // Continue.
		}
		
		return data;
	}

	private Vector deserializeNode(INodeCollection data)
			throws JSONException 
	{
		Vector coll =  new Vector();
		
		if (data != null)
		{
			for (int i = 0; i < data.length(); i++)
			{
				INodeObject node = data.getNode(i);
				
				Entity ent =  new Entity(new StructureDefinition());
				ent.loadHeader(node);
				
				coll.addElement(ent);
			}
			
		}
		
		return coll;
	}
	
	/**
	 * Return the current proximity Alert
	 * @return
	 */
	private boolean doGetCurrentProximityAlert(){
		boolean success = false;
		
		ProximityAlert pCurrent =  mLocationHelper.getCurrentProximityAlert();
		if (pCurrent != null)
		{
			setResultObjectValue(pCurrent.getEntity(), getParameterValue(0,METHOD_GET_CURRENT_PROXIMITY_ALERT).toString(),METHOD_GET_CURRENT_PROXIMITY_ALERT);
			success =  true;
		}
		return success;
	}
	
	/**
	 * Get the current Alerts
	 * @return
	 */
	private boolean doGetAlerts()
	{
		boolean success = false;
		Vector alerts = new Vector();
		//get my alerts
		Vector currentAlerts = mLocationHelper.getProximityAlerts();
		if (currentAlerts!= null && currentAlerts.size() > 0)
		{
			for (int i = 0 ; i< currentAlerts.size(); i++)
			{
				ProximityAlert proximity = (ProximityAlert)currentAlerts.elementAt(i);
				alerts.addElement(proximity.getEntity());
			}
			
			setResultObjectValue(alerts, getParameterValue(0,METHOD_GET_ALERTS).toString(),METHOD_GET_ALERTS);
			
		}
		// Only a non-empty alert list sets the result, so no alerts returns false with no result
		// value.
		success = (alerts.size()>0) ;
		
		return success;
	}
	
	/**
	 * Set Proximity Alerts
	 * @return
	 */
	private boolean doSetAlerts()
	{
		boolean success = true;
		try
		{
			//Initialize Alerts.
			Vector alerts  = initializeAlerts();
			mLocationHelper.setProximityAlerts(alerts);
		}
		catch (JSONException e) 
		{
			addError("Error reading proximity Alerts.");
		}
		
		// success is the negation of hasErrors(), so it is false when the helper reports errors and
		// true when it does not.
		success = !mLocationHelper.hasErrors();
		
		return success;
	}
	
	/**
	 * Builds alerts from the JSON in parameter 0; an empty or missing parameter yields an empty
	 * vector. Items without GeoLocation are skipped, and a bad ExpirationTime or Radius leaves
	 * that field at its default.
	 */
	private Vector initializeAlerts() throws JSONException
	{
		Vector alerts = new Vector(); 
		
		String sAlerts = (String)getParameterValue(0, null);
		//if Null return empty vector.
		if (!Services.Strings.hasValue(sAlerts))
			return alerts;
		
		Vector coll = deserializeNode(getCollectionFromResult(sAlerts));
		Vector alertsVector = new Vector();
		for (int i = 0 ; i< coll.size(); i++)
		{
			ProximityAlert palert = new ProximityAlert();
			
			Entity proximityAlert = (Entity)coll.elementAt(i);
			
			//set ActionName
			palert.ActionName = proximityAlert.getProperty("ActionName")!= null? proximityAlert.getProperty("ActionName").toString() : "";
			//set description
			palert.Description = 	proximityAlert.getProperty("Description") != null? proximityAlert.getProperty("Description").toString() : "";
			//set expiration time
			try
			{
				palert.ExpirationTime = proximityAlert.getProperty("ExpirationTime") != null?  DateUtil.parseDate(proximityAlert.getProperty("ExpirationTime").toString()) : null;
			}catch(Exception e){};
			//set radius.
			try
			{
				palert.Radius = proximityAlert.getProperty("Radius")!= null? Integer.parseInt(proximityAlert.getProperty("Radius").toString()) : 0;
			}catch(Exception e){};
			//set name.
			palert.Name = proximityAlert.getProperty("Name") != null?proximityAlert.getProperty("Name").toString() : "";
			//set Geolocation.
			
			if (proximityAlert.getProperty("GeoLocation") ==  null)
				continue; //Required Geolocation to create a proximity Alert.
			// GeoLocation is "lat,long", e.g. "-34.9,-56.2" gives latitude -34.9 and longitude
			// -56.2; altitude is set to 0.
			double latitude = this.getLatitude(proximityAlert.getProperty("GeoLocation").toString());
			double longitude = this.getLongitude(proximityAlert.getProperty("GeoLocation").toString());
			palert.GeoLocation = new Coordinates(latitude, longitude,0);
			
			//add alert.
			alertsVector.addElement(palert);			
		}
		return alertsVector;
	}

	protected boolean doGetAddress() 
	{		
		try 
		{
			String xy = getParameterValue(0, "").toString();

			QualifiedCoordinates info = new QualifiedCoordinates(getLatitude(xy), getLongitude(xy), 0f, 0f, 0f);

			setResultObjectValue(mLocationHelper.getAddress(info), getParameterValue(1, METHOD_GET_ADDRESS).toString(), METHOD_GET_ADDRESS);
			return true;
		}
		catch (Exception e)
		{
			addError("Error getting Address");
		}

		return false;
	}
	
	private boolean doGetLocation()
	{
		try
		{
			//show Loading Screen
			ModalScreenHelper.PushLoadingScreen();
			
			//launch get location 	
			String address = getParameterValue(0, METHOD_GET_LOCATION).toString();
			if (Services.Strings.hasValue(address))
			{				
				if (mLocationHelper.getLocation(address,new GetLocationResultRunner()))
					return true;
			}
			
		}
		catch(Exception e){}
		
		// Reached on any exception, on an empty address or when the lookup does not start; the
		// loading screen pushed above must be closed here because no runner will close it.
		addError("Error getting Address");
		ModalScreenHelper.CloseLoadingScreen();
		return false;
	}

	private boolean doGetCoordinate(boolean isLatitude)
	{
		String method = isLatitude ? METHOD_GET_LATITUDE : METHOD_GET_LONGITUDE;

		try 
		{
			String sLoc = getParameterValue(0, method).toString();
			QualifiedCoordinates info = new QualifiedCoordinates(getLatitude(sLoc), getLongitude(sLoc), 0f, 0f, 0f);

			if (info != null)
			{
				double value = isLatitude ? info.getLatitude() : info.getLongitude();
				setResultObjectValue(String.valueOf(value), getParameterValue(1, "").toString(), method);
				return true;
			}
		}
		catch (Exception e) {}

		addError("Error geting coordinate");     
		return false;
	}

	private boolean doGetMyLocation()
	{
		try
		{
			ModalScreenHelper.PushLoadingScreen();

			ModalScreenHelper.setMessage(MyApplication.getString(145));

			int timeOut = -1;
			int maxAge = -1;
			int minPrecision = 0;

			// First parameter: minimum precision.
			if(mParameterValues.size() > 0)
			{
				String paramValue = (String)mParameterValues.elementAt(0);
				Integer result = Services.Strings.tryParseInt(paramValue);

				if(result != null){
					minPrecision = result;
				}

				// Negative precision is clamped to 0, which the runner treats as "any precision".
				if(minPrecision < 0)
				{
					minPrecision = 0;
				}
			}

			// Second parameter: timeout.
			if(mParameterValues.size() > 1)
			{
				String paramValue = (String)mParameterValues.elementAt(1);
				Integer result = Services.Strings.tryParseInt(paramValue);

				if(result != null){
					timeOut = result;
				}
			}

			// maxAge is still -1 here; the runner applies its own one-minute age limit when
			// judging the last known location.
			mLocationHelper.initStartLocation(-1, -1, maxAge, minPrecision);

			// Check for the result every 2 seconds.
			processLastLocationAfter(2000, timeOut, minPrecision);

			return true;
		}catch(Exception e){
			Services.Log.Error("Error getting Location");
		}

		//Close loading screen.
		ModalScreenHelper.CloseLoadingScreen();

		return false;
	}

	private void processLastLocationAfter(int waitTime, int timeout, float accuracy)
	{
		MyApplication.getInstance().invokeLater(new GetMyLocationResultRunner(waitTime, timeout, accuracy), waitTime, false);
	}

	class GetMyLocationResultRunner implements Runnable
	{
		private int mTimeOut;
		private int mWaitTime;
		private int mMaxAge;
		private float mMinPrecition;

		/**
		 * minPrecision below 1 becomes Integer.MAX_VALUE so every accuracy passes. A timeout
		 * parameter in seconds overrides the 10-minute default, e.g. 30 gives 30000 ms.
		 */
		GetMyLocationResultRunner(int waitTime, int timeout, float minPrecision)
		{
			mWaitTime = waitTime;
			mMinPrecition = minPrecision;

			if(mMinPrecition < 1)
			{
				// A minimum precision below 1 means don't care.
				mMinPrecition = Integer.MAX_VALUE;
			}

			mMaxAge = 60000; // 1 Minute.

			mTimeOut = 10 * 60 * 1000; // 10 mins.
			if(timeout > 0)
			{
				// Override with API parameter (which is in seconds).
				mTimeOut = timeout * 1000;
			}


		}

		/**
		 * A NaN accuracy is treated as 0, so a location of unknown accuracy passes the precision
		 * check and only its age is tested.
		 */
		private boolean isAcceptable(Location location)
		{
			// Check if it is not too old, and if it has enough precision.
			long locationAge = System.currentTimeMillis() - location.getTimestamp();
			QualifiedCoordinates coord = location.getQualifiedCoordinates();

			float precision = coord.getHorizontalAccuracy();
			if(StringUtil.mNAN.equals(new Float(precision)))
			{
				precision = 0; //Precision unknown, assume maximum.
			}

			return locationAge < mMaxAge && precision < mMinPrecition;
		}

		/**
		 * Each run either takes the fresh result, accepts the last known location, or reschedules
		 * itself after mWaitTime until mTimeOut is used up. It then always produces a result and
		 * calls Done(true), with "No Location Found" if nothing was obtained.
		 */
		public void run()
		{
			Location currentPosition = mLocationHelper.getMyLocationResult();

			if (currentPosition == null)
			{
				currentPosition = mLocationHelper.getLastKnownLocation();

				if(currentPosition != null)
				{
					if(isAcceptable(currentPosition))
					{
						// Location is acceptable, finish cycle.
						mTimeOut = 0;
					}
					else
					{
						// Location isn't acceptable, ask again with a larger max age.
						mMaxAge = mMaxAge + mMaxAge;
					}
				}

				if (mTimeOut > 0 && mWaitTime > 0)
				{
					// No location obtained, try again.
					mTimeOut -= mWaitTime;

					MyApplication.getInstance().invokeLater(this, mWaitTime, false);
					return;
				}
			}

			JSONObject loc = new JSONObject();
			try
			{
				if (currentPosition != null)
				{
					QualifiedCoordinates coord = currentPosition.getQualifiedCoordinates();
					AddressInfo adInfo = currentPosition.getAddressInfo();

					if (coord != null)
					{
						loc.put("Location", "" + coord.getLatitude() + "," + coord.getLongitude());
					}else
					{ 
						loc.put("Location", "0,0");
					}

					if (adInfo != null)
					{
						loc.put("Description", "LocationInfo (" + adInfo + ")");
					} else
					{
						loc.put("Description", "Last Location");
					}

					Date d = new Date(currentPosition.getTimestamp());
					loc.put("Time", Services.Strings.getDateTimeStringForServer(d));

					Float nan = StringUtil.mNAN;

					// NaN accuracy, course or speed are reported as "-1".
					if (coord == null || nan.equals(new Float(coord.getHorizontalAccuracy())))
						loc.put("Precision", "-1");
					else
						loc.put("Precision", coord.getHorizontalAccuracy() + "");

					if (nan.equals(new Float(currentPosition.getCourse())))
						loc.put("Heading", "-1");
					else
						loc.put("Heading", currentPosition.getCourse() + "");
					if (nan.equals(new Float(currentPosition.getSpeed())))
						loc.put("Speed", "-1");
					else
						loc.put("Speed", currentPosition.getSpeed() + "");

				} else
				{
					loc.put("Location", "0,0");
					loc.put("Description", "No Location Found");
					Date d = new Date(System.currentTimeMillis());
					loc.put("Time", Services.Strings.getDateTimeStringForServer(d));
					loc.put("Precision", "-1");
					loc.put("Heading", "-1");
					loc.put("Speed", "-1");
				}
			} catch (JSONException e)
			{
				Services.Log.Error("locationToJson", "Exception in JSONObject.put()", e);
			}

			// The output name is parameter 3, not 1, because parameters 0 and 1 are precision and
			// timeout.
			setResultObjectValue(loc, getParameterValue(3, METHOD_GET_MY_LOCATION).toString(), METHOD_GET_MY_LOCATION);
			ModalScreenHelper.CloseLoadingScreen();
			Done(true);
		}
	}

	class GetLocationResultRunner implements Runnable
	{
		public void run() {
			try {
				//Close Loading screen.
				ModalScreenHelper.CloseLoadingScreen();
				//Get Location Result.
				Vector locationInfo = mLocationHelper.getAddressLocationResult();
				//Check if no null.
				if (locationInfo!= null)
				{
					//invoke done for action.
					setResultObjectValue(locationInfo, getParameterValue(1, "").toString(), METHOD_GET_ADDRESS);
					Done(true);
				}
				else
				{
					// The loading screen is already closed above; the error is shown and the
					// action finishes here.
					addError("Error getting Address");
					ModalScreenHelper.PushDialogScreenOnUI(Services.Strings.join(mErrorMessages, ", "));
					Done(false);
				}
			} catch (Exception e)
			{
			}

		}
	}

	private boolean doGetLocationsHistory()
	{
		boolean done = false;
		// With two or more parameters, parameter 0 is a start datetime and parameter 1 the output
		// name; otherwise parameter 0 is the output name and all history is returned.
		if (mParameterValues.size() >= 2)// get Locations History after DateTime (get range)
		{
			Date date = DateUtil.getDate(getParameterValue(0, "").toString());

			if(date != null)
			{		
				setResultObjectValue(getLocationsHistory(date), getParameterValue(1, METHOD_GET_LOCATION_HISTORY).toString(),METHOD_GET_LOCATION_HISTORY);

				done = true;
			}
			else
			{
				addError("Error. Invalid datetime");
			}

		}
		else// get ALL locations History.
		{
			setResultObjectValue(mLocationHelper.getLocations(), getParameterValue(0, METHOD_GET_LOCATION_HISTORY).toString(), METHOD_GET_LOCATION_HISTORY);
			done = true;
		}
	
		return done;
	}

	private boolean doStartTracking()	
	{
		// Defaults are 60 minutes, 50 m, no name and 60 m. A non-numeric value throws
		// NumberFormatException out of DoApi.
		int timeControlMinutes = Integer.parseInt(getParameterValue(0, "60").toString());
		int distanceControlMeters = Integer.parseInt(getParameterValue(1, "50").toString());
		String persistentName = getParameterValue(2, "").toString();
		int distanceCollectionMeters = Integer.parseInt(getParameterValue(3, "60").toString());

		return mLocationHelper.startTracking(timeControlMinutes,distanceControlMeters,persistentName,distanceCollectionMeters);
	}

	private boolean doClearLocationsHistory()
	{
		mLocationHelper.clearLocationsHistory();
		return true;
	}

	private boolean doEndTracking()
	{
		boolean ended = mLocationHelper.endTracking();
		if (!ended)
		{
			addError("Error traking not started");
		}
		return ended;
	}

	private boolean doGetDistance()
	{
		try
		{
			String sPointA = getParameterValue(0, "").toString();
			String sPointB = getParameterValue(1, "").toString();

			QualifiedCoordinates pointA = new QualifiedCoordinates(getLatitude(sPointA), getLongitude(sPointA), 0f,0f,0f);
			QualifiedCoordinates pointB = new QualifiedCoordinates(getLatitude(sPointB), getLongitude(sPointB), 0f,0f,0f);

			float distance = getDistance(pointA, pointB);
			// getDistance returns -1 for a null point and -2 when the calculation throws; both are
			// treated as errors.
			if(distance >= 0)
			{
				setResultObjectValue(String.valueOf(distance),getParameterValue(2, METHOD_GET_DISTANCE).toString(), METHOD_GET_DISTANCE);
				return true;
			}
		}
		catch (Exception e) 
		{
		}

		//Calculating Distance.
		addError("Error calculating distance");
		return false;
	}

	

	/**
	 * Get a Vector containing all locations since a specific date
	 * @param date - initial date
	 * */
	protected Vector getLocationsHistory(Date date) 
	{
		Vector list = mLocationHelper.getLocations();
		Vector locationHistory = new Vector(); 
		
		if (date != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				Location l = (Location)list.elementAt(i);
				// The start date is inclusive; a location stamped exactly at it is kept.
				if ((l.getTimestamp() >= date.getTime()))
				{
					locationHistory.addElement(l);
				}
			}
		}
		return locationHistory;
	}

	/**
	 * This methods calculates distance between two points
	 * @param qc1 - point1
	 * @param qc2 - point2
	 * @return distance in Meters. 
	 */
	protected float getDistance(QualifiedCoordinates qc1, QualifiedCoordinates qc2)
	{
		float distance = -1;

		if(qc1 != null && qc2 != null)
		{
			Coordinates p1 = new Coordinates(qc1.getLatitude(), qc1.getLongitude(), qc1.getAltitude());
			try 
			{
				distance = p1.distance(qc2);
			} 
			catch (Exception e)
			{
				distance =-2;
			}
		}

		return distance;
	}

	/**
	 * Get Latitude of a Coordinates 
	 * @param sLat - Coordinates
	 * @return return latitude.
	 */
	protected double getLatitude(String sLat)
	{
		// -5000 is outside the valid latitude range, so coordinate construction with it is
		// expected to fail and the caller reports an error.
		if (!Services.Strings.hasValue(sLat))
			return -5000d;

		return Double.parseDouble(Services.Strings.split(sLat, ',', true)[0]);
	}

	/**
	 * Get Longitude of a Coordinates 
	 * @param sLon - Coordinates
	 * @return return Longitude.
	 */
	protected double getLongitude(String sLon)
	{
		if (!Services.Strings.hasValue(sLon))
			return -5000d;

		String [] values = Services.Strings.split(sLon, ',', true);

		//Check if it has longitude to get.
		if ( values.length > 1)
			return Double.parseDouble(values[1]);

		return -5000d;
	}

	/**
	 * Try to get the current location, falling back to the last known one.
	 * @return the coordinates, or null if no valid location is available.
	 */
	public QualifiedCoordinates tryGetMyLocation()
	{
		QualifiedCoordinates retval = null;

		mLocationHelper.initStartLocation(-1, -1, -1, 0);
		try 
		{
			// Gives the location request one second to yield a fix; this blocks the calling
			// thread.
			Thread.sleep(1000);
		} 
		catch (InterruptedException e) {}

		Location location = mLocationHelper.getMyLocationResult();
		// Requires horizontal and vertical accuracy under 10000 before taking the fresh fix, then
		// the same for the last known fix.
		if (!isValid(location, 10000))
			location = mLocationHelper.getLastKnownLocation();

		if (isValid(location, 10000))
			retval = location.getQualifiedCoordinates();

		return retval;
	}

	public boolean isValid(Location loc, int ldigsCantPrecight)
	{
		boolean valid = false;
		if (loc != null && loc.isValid())
		{
			QualifiedCoordinates coord = loc.getQualifiedCoordinates();
			valid = coord.getHorizontalAccuracy() < ldigsCantPrecight && coord.getVerticalAccuracy() < ldigsCantPrecight;
		}
		return valid;
	}
}
