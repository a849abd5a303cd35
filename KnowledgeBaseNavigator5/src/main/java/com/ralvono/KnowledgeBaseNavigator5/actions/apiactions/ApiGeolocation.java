/*
 * Runs geolocation API actions. DoApi picks a handler by the prefix of mMethod, and each handler
 * reads its positional parameters, calls GeolocationHelper and stores a result through
 * setResultObjectValue. Points travel as "latitude,longitude" strings, which getLatitude and
 * getLongitude split. Synchronous handlers return to DoApi, which merges the helper's errors,
 * shows them in one dialog and calls Done. getlocation and getmylocation instead finish later in
 * GetLocationResultRunner or GetMyLocationResultRunner, which call Done themselves.
 * tryGetMyLocation and the cached instance from startLocationProvider let other code read a
 * position without running an action.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import org.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.location.GeolocationHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.location.GxLocation;
import com.ralvono.KnowledgeBaseNavigator5.utils.location.ProximityAlert;

import java.util.Date;
import java.util.Vector;

import javax.microedition.location.Coordinates;
import javax.microedition.location.QualifiedCoordinates;

public class ApiGeolocation extends ApiAction {
	private static final String lTag = "[API_GEO]";

	protected static final int ERROR_LOCATION_SERVICE = 1;
	protected static final int ERROR_TRACKING_NOT_STARTED = 2;
	protected static final int ERROR_TRACKING_ALREDY_STARTED = 3;
	protected static final int ERROR_CALCULATING_DISTANCE = 4;
	protected static final int ERROR_INVALID_DATETIME = 5;
	protected static final int ERROR_GETTING_LATITUDE = 6;
	protected static final int ERROR_GETTING_LONGITUDE = 7;
	protected static final int ERROR_GETTING_ADDRESS = 8;

	protected static final String METHOD_GET_DISTANCE = "getdistance";
	protected static final String METHOD_GET_LATITUDE = "getlatitude";
	protected static final String METHOD_GET_LONGITUDE = "getlongitude";
	protected static final String METHOD_GET_ADDRESS = "getaddress";
	protected static final String METHOD_GET_LOCATION = "getlocation";
	protected static final String METHOD_GET_LOCATION_HISTORY = "getlocationhistory";
	protected static final String METHOD_GET_MY_LOCATION = "getmylocation";
	protected static final String METHOD_GET_ALERTS = "getalerts";
	protected static final String METHOD_GET_CURRENT_PROXIMITY_ALERT = "getcurrentproximityalert";
	protected static final String METHOD_SET_ALERTS = "setalerts";

	protected static final String METHOD_CLEAR_LOCATION_HISTORY = "clearlocationhistory";
	protected static final String METHOD_START_TRACKING = "starttracking";
	protected static final String METHOD_END_TRACKING = "endtracking";

	protected GeolocationHelper mLocationHelper = GeolocationHelper.getInstance();

	/**
	 * Minimum accuracy parsed by doGetMyLocation and clamped to 0 or more;
	 * GetMyLocationResultRunner reuses it when it re-arms the helper after delivering a result.
	 */
	private int mMinAccuracy;

	@Override
	protected boolean DoApi() {
		boolean retVal = false;

		// Clears errors the helper kept from an earlier call so they are not merged into this
		// call's messages at the end.
		mLocationHelper.cleanExceptions();

		// Branches match by prefix, so their order matters: getlocationhistory is tested before
		// getlocation because "getlocationhistory" also starts with "getlocation" and would
		// otherwise reach doGetLocation.
		if (mMethod.startsWith(METHOD_START_TRACKING)) {
			retVal = doStartTracking();

		} else if (mMethod.startsWith(METHOD_GET_LOCATION_HISTORY)) {
			retVal = doGetLocationsHistory();

		} else if (mMethod.startsWith(METHOD_CLEAR_LOCATION_HISTORY)) {
			retVal = doClearLocationsHistory();

		} else if (mMethod.startsWith(METHOD_END_TRACKING)) {
			retVal = doEndTracking();

		} else if (mMethod.startsWith(METHOD_GET_DISTANCE)) {
			retVal = doGetDistance();

		} else if (mMethod.startsWith(METHOD_GET_LATITUDE)) {
			retVal = doGetCoordinate(true);

		} else if (mMethod.startsWith(METHOD_GET_LONGITUDE)) {
			retVal = doGetCoordinate(false);

		} else if (mMethod.startsWith(METHOD_GET_ADDRESS)) {
			retVal = doGetAddress();

		} else if (mMethod.startsWith(METHOD_GET_LOCATION)) {
			// Returns at once without Done: on success GetLocationResultRunner calls Done later,
			// and on failure doGetLocation has already shown the dialog and called Done(false).
			return doGetLocation();

		} else if (mMethod.startsWith(METHOD_GET_MY_LOCATION)) {
			// On success the polling runner finishes the action later, so Done is skipped here; on
			// failure control falls through to the error dialog and Done(false) below.
			if (doGetMyLocation())
				return true;

		} else if (mMethod.startsWith(METHOD_SET_ALERTS)) {
			retVal = doSetAlerts();

		} else if (mMethod.startsWith(METHOD_GET_ALERTS)) {
			retVal = doGetAlerts();

		} else if (mMethod.startsWith(METHOD_GET_CURRENT_PROXIMITY_ALERT)) {
			retVal = doGetCurrentProximityAlert();
		}

		// Helper errors join the action's own messages so that one dialog lists both, joined by ",
		// ".
		mErrorMessages.addAll(mLocationHelper.getErrors());

		if (mErrorMessages.size() > 0) {
			// Alert user with errors.
			ModalScreenHelper.PushDialogScreenOnUI(Services.Strings.join(mErrorMessages, ", "));
		}

		Done(retVal);
		return retVal;
	}

	/**
	 * Turns a serialized string into a collection in three tries: first the value under the first
	 * key if it is a collection, then the node under that key wrapped into a one-item collection,
	 * then the whole string parsed as a collection. For example, {"alerts":[a,b]} yields [a,b] and
	 * {"alert":{...}} yields a one-item collection. Every failure is swallowed, so null comes back
	 * when all three tries fail.
	 */
	protected INodeCollection getCollectionFromResult(String result) throws JSONException {

		INodeCollection collection = null;
		try {
			INodeObject node = Services.Serializer.createNode(result);
			if (node.names().size() > 0) {
				String nodeName = (String) node.names().elementAt(0);
				try {
					collection = node.getCollection(nodeName);
				} catch (Exception ex) {
					// Nothing to do
				}

				if (collection == null) {
					// Not a collection, so maybe it is an individual object.
					INodeObject n = node.getNode(nodeName);
					if (n != null) {
						collection = Services.Serializer.createCollection();
						collection.put(n);
					}
				}
			}
		} catch (Exception ex) {
			// Nothing to do
		}
		if (collection == null) {
			try {
				collection = Services.Serializer.createCollection(result);
			} catch (Exception ex) {
			}
		}
		return collection;
	}

	/**
	 * Loads each node's header into a new Entity built on an empty StructureDefinition; a null
	 * collection gives an empty vector.
	 */
	private Vector deserializeNode(INodeCollection node) throws JSONException {
		Vector returnList = new Vector();
		if (node != null) {
			for (int i = 0; i < node.length(); i++) {
				INodeObject nodeItem = node.getNode(i);
				Entity entItem = new Entity(new StructureDefinition());
				entItem.loadHeader(nodeItem);
				returnList.addElement(entItem);
			}
		}
		return returnList;
	}

	/**
	 * Stores the current alert's entity only when the helper has one; with no alert, nothing is
	 * stored and false is returned.
	 */
	private boolean doGetCurrentProximityAlert() {
		ProximityAlert alert = mLocationHelper.getCurrentProximityAlert();
		if (alert != null)
			setResultObjectValue(alert.getEntity(), getParameterValue(0, METHOD_GET_CURRENT_PROXIMITY_ALERT).toString(),
					METHOD_GET_CURRENT_PROXIMITY_ALERT);

		return alert != null;
	}

	/**
	 * Collects each alert's entity; with a null or empty alert list, no result is stored and false
	 * is returned.
	 */
	private boolean doGetAlerts() {

		Vector alerts = mLocationHelper.getProximityAlerts();

		Vector alertsEntity = new Vector();
		if (alerts != null && alerts.size() > 0) {

			for (int i = 0; i < alerts.size(); i++) {
				alertsEntity.addElement(((ProximityAlert) alerts.elementAt(i)).getEntity());
			}

			setResultObjectValue(alertsEntity, getParameterValue(0, METHOD_GET_ALERTS).toString(), METHOD_GET_ALERTS);
		}
		return alertsEntity.size() > 0;
	}

	private boolean doSetAlerts() {
		try {
			mLocationHelper.setProximityAlerts(initializeAlerts());
		} catch (JSONException ex) {
			addError("Error reading proximity Alerts.");
		}
		// Returns true only when the helper recorded no errors.
		return !this.mLocationHelper.hasErrors();
	}

	/**
	 * Builds ProximityAlert objects from the serialized first parameter; an empty value gives an
	 * empty vector. Missing text fields become "", a missing ExpirationTime becomes null and a
	 * missing Radius becomes 0. When parsing either of those two throws, the field is left as the
	 * new alert had it.
	 */
	private Vector initializeAlerts() throws JSONException {
		String alertsValue = (String) getParameterValue(0, null);
		if (!Services.Strings.hasValue(alertsValue))
			return new Vector();

		Vector entities = deserializeNode(this.getCollectionFromResult(alertsValue));
		Vector alerts = new Vector();

		for (int i = 0; i < entities.size(); i++) {
			ProximityAlert alert = new ProximityAlert();
			Entity entity = (Entity) entities.elementAt(i);

			alert.ActionName = entity.getProperty("ActionName") != null ? entity.getProperty("ActionName").toString()
					: "";
			alert.Description = entity.getProperty("Description") != null
					? entity.getProperty("Description").toString()
					: "";
			try {
				alert.ExpirationTime = entity.getProperty("ExpirationTime") != null
						? DateUtil.parseDate(entity.getProperty("ExpirationTime").toString())
						: null;
			} catch (Exception ex) {
			}
			try {
				alert.Radius = entity.getProperty("Radius") != null
						? Integer.parseInt(entity.getProperty("Radius").toString())
						: 0;
			} catch (Exception ex2) {
			}
			alert.Name = entity.getProperty("Name") != null ? entity.getProperty("Name").toString() : "";

			// GeoLocation is a "latitude,longitude" string, split by the same helpers used for
			// other points, with altitude set to 0; an entry without it is dropped.
			if (entity.getProperty("GeoLocation") != null) {
				double latitude = this.getLatitude(entity.getProperty("GeoLocation").toString());
				double longitude = this.getLongitude(entity.getProperty("GeoLocation").toString());
				alert.GeoLocation = new Coordinates(latitude, longitude, 0);
			} else {
				// Coordinate is mandatory.
				continue;
			}

			alerts.addElement(alert);

		}
		return alerts;
	}

	/**
	 * Parameter 0 is the point and parameter 1 names where the result goes; any failure, including
	 * an unparsable coordinate, becomes the "Error getting Address" message and false.
	 */
	private boolean doGetAddress() {
		try {
			String location = getParameterValue(0, "").toString();
			QualifiedCoordinates coord = new QualifiedCoordinates(getLatitude(location), getLongitude(location), 0, 0,
					0);
			setResultObjectValue(mLocationHelper.getAddress(coord), getParameterValue(1, METHOD_GET_ADDRESS).toString(),
					METHOD_GET_ADDRESS);
			return true;
		} catch (Exception ex) {
			addError("Error getting Address");
			return false;
		}
	}

	/**
	 * Starts an asynchronous lookup of parameter 0 as an address, and the loading screen stays up
	 * until GetLocationResultRunner closes it. When the address is empty, the helper refuses or
	 * anything throws, this method itself closes the loading screen, shows the errors and calls
	 * Done(false).
	 */
	private boolean doGetLocation() {
		try {
			this.pushLoading();
			String address = getParameterValue(0, METHOD_GET_LOCATION).toString();

			if (Services.Strings.hasValue(address)) {
				if (mLocationHelper.getLocation(address, new GetLocationResultRunner()))
					return true;
			}

		} catch (Exception ex4) {
		}
		addError("Error getting Address");
		this.closeLoading();
		ModalScreenHelper.PushDialogScreenOnUI(Services.Strings.join(mErrorMessages, ", "));
		Done(false);
		return false;
	}

	/**
	 * Parses parameter 0 as "latitude,longitude" and stores the requested component as text under
	 * the name in parameter 1; for example, "12.5,-3.25" gives "12.5" for latitude and "-3.25" for
	 * longitude. A parse failure adds an error and returns false.
	 */
	private boolean doGetCoordinate(boolean isLatitude) {

		String methodName = isLatitude ? METHOD_GET_LATITUDE : METHOD_GET_LONGITUDE;
		try {
			String point = getParameterValue(0, methodName).toString();
			Coordinates coord = new QualifiedCoordinates(getLatitude(point), getLongitude(point), 0, 0, 0);

			double pointLatOrLon;
			pointLatOrLon = coord != null ? coord.getLongitude() : -5000;
			if (isLatitude)
				pointLatOrLon = coord != null ? coord.getLatitude() : -5000;
			if (coord != null) {
				setResultObjectValue(String.valueOf(pointLatOrLon), getParameterValue(1, "").toString(), methodName);
				return true;
			}
		} catch (Exception ex2) {
		}
		addError("Error geting coordinate");
		return false;
	}

	/**
	 * Parameter 0 is the minimum accuracy (an unparsable or negative value becomes 0) and
	 * parameter 1 is the result timeout in seconds, while the helper itself is armed with a fixed
	 * 5-second timeout. GetMyLocationResultRunner then polls every 2000 ms and reads the result
	 * name from parameter 3.
	 */
	private boolean doGetMyLocation() {
		Services.Log.debug(lTag, "API Get My Location");
		try {
			this.pushLoading();
			ModalScreenHelper.setMessage(MyApplication.getString(AppStringsResource.GOOGLE_MAPS_WAIT_GPS));

			int minUpdateAge = -1;
			int timeOutSeconds = 5;
			int maxAge = -1;
			int resultTimeOutSeconds = -1;

			mMinAccuracy = 0;
			if (mParameterValues.size() > 0) {
				String minAccuracyValue = (String) this.mParameterValues.elementAt(0);
				Integer minAccuracytmp = Services.Strings.tryParseInt(minAccuracyValue);
				if (minAccuracytmp != null)
					mMinAccuracy = minAccuracytmp;

				if (mMinAccuracy < 0)
					mMinAccuracy = 0;
			}
			if (mParameterValues.size() > 1) {
				String timeOutSecondsValue = (String) mParameterValues.elementAt(1);
				Integer timeOutSecondstmp = Services.Strings.tryParseInt(timeOutSecondsValue);
				if (timeOutSecondstmp != null)
					resultTimeOutSeconds = timeOutSecondstmp;

			}

			mLocationHelper.initStartLocation(timeOutSeconds, minUpdateAge, maxAge, mMinAccuracy);

			int WAIT_TIME = 2000;
			processLastLocationAfter(WAIT_TIME, resultTimeOutSeconds, mMinAccuracy);

			return true;

		} catch (Exception ex2) {
			Services.Log.Error("Error getting Location");
		}
		closeLoading();
		return false;
	}

	/**
	 * Schedules the first poll through the application's invokeLater after waitTime milliseconds.
	 */
	private void processLastLocationAfter(int waitTime, int timeOut, float minPrecition) {
		MyApplication.getInstance().invokeLater(new GetMyLocationResultRunner(waitTime, timeOut, minPrecition), waitTime, false);
	}

	/**
	 * Polls the helper until a fresh result arrives or the timeout is used up, rescheduling itself
	 * after each waitTime. It then stores the location, or "" when there is none, closes the
	 * loading screen and calls Done(true).
	 */
	class GetMyLocationResultRunner implements Runnable {

		private int mTimeOut;
		private int mWaitTime;
		private int mMaxAge;
		private float mMinPrecition = 0;

		/**
		 * A minimum precision below 1 is replaced by Integer.MAX_VALUE so that any accuracy
		 * passes. The maximum age starts at 60 s, and the timeout defaults to 10 minutes, or to
		 * timeOut seconds when that is positive.
		 */
		GetMyLocationResultRunner(int waitTime, int timeOut, float minPrecition) {
			mWaitTime = waitTime;
			mMinPrecition = minPrecition;

			if (mMinPrecition < 1)
				mMinPrecition = Integer.MAX_VALUE;

			mMaxAge = 60 * 1000;

			mTimeOut = 10 * 60 * 1000;
			if (timeOut > 0)
				mTimeOut = timeOut * 1000;
		}

		private boolean isAcceptable(GxLocation loc) {
			long age = System.currentTimeMillis() - loc.getTimestamp();

			float acc = loc.getHorizontalAccuracy();
			Float accuracy = new Float(acc);

			// A NaN accuracy counts as 0, so a fresh location with unknown accuracy is accepted.
			acc = StringUtil.mNAN.equals(accuracy) ? 0 : acc;

			return age < mMaxAge && acc < mMinPrecition;
		}

		public void run() {
			GxLocation location = null;

			location = mLocationHelper.getMyLocationResult();

			if (location == null) {
				location = mLocationHelper.getLastKnownLocation();

				if (location != null) {
					// An acceptable last known location ends polling on this run by zeroing the
					// timeout. Otherwise the maximum age doubles (60 s, 120 s, 240 s and so on) so
					// that an older fix can pass on later runs.
					if (isAcceptable(location)) {
						mTimeOut = 0;
					} else {
						// increase max age
						mMaxAge += mMaxAge;
					}

				}

				// Each reschedule spends waitTime from the budget. With a 10 s timeout and 2000 ms
				// waits, the budget goes 10000, 8000, 6000, 4000, 2000, 0, so five reschedules
				// follow the first run before the last known location, acceptable or not, is
				// delivered.
				if (mTimeOut > 0 && mWaitTime > 0) {
					mTimeOut = mTimeOut - mWaitTime;
					MyApplication.getInstance().invokeLater(this, mWaitTime, false);
					return;
				}
			}

			Object result = "";

			if (location != null) {
				result = location.toNodeObject();
			}
			setResultObjectValue(result, getParameterValue(3, METHOD_GET_MY_LOCATION).toString(), METHOD_GET_MY_LOCATION);

			closeLoading();
			Done(true);

			// Programe the start for next time.
			try {
				// Re-arms the helper with a 5-minute timeout and the same minimum accuracy so a
				// later request may find a result waiting; failures are ignored because the action
				// has already finished.
				mLocationHelper.initStartLocation(5 * 60, -1, -1, mMinAccuracy);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Runs once the helper's address lookup completes; a null result vector is reported as an
	 * error and ends with Done(false).
	 */
	class GetLocationResultRunner implements Runnable {
		public void run() {
			try {
				closeLoading();
				Vector address = mLocationHelper.getAddressLocationResult();

				if (address != null) {

					setResultObjectValue(address, getParameterValue(1, "").toString(), METHOD_GET_ADDRESS);
					Done(true);
				} else {
					addError("Error getting Address");
					ModalScreenHelper.PushDialogScreenOnUI(Services.Strings.join(mErrorMessages, ", "));
					Done(false);
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Parameters 0 and 1 are the two points and parameter 2 names the result; a negative distance
	 * from getDistance counts as failure.
	 */
	private boolean doGetDistance() {
		try {
			String pointA = getParameterValue(0, "").toString();
			String pointB = getParameterValue(1, "").toString();
			float distance = getDistance(
					new QualifiedCoordinates(getLatitude(pointA), getLongitude(pointA), 0, 0, 0),
					new QualifiedCoordinates(getLatitude(pointB), getLongitude(pointB), 0, 0, 0));

			if (distance >= 0) {
				setResultObjectValue(String.valueOf(distance), getParameterValue(2, METHOD_GET_DISTANCE).toString(),
						METHOD_GET_DISTANCE);
				return true;
			}
		} catch (Exception ex2) {
		}
		addError("Error calculating distance");
		return false;
	}

	/**
	 * Reports an error when the helper says tracking was not running.
	 */
	private boolean doEndTracking() {
		if (mLocationHelper.endTracking())
			return true;
		else {
			this.addError("Error traking not started");
			return false;
		}
	}

	private boolean doClearLocationsHistory() {
		this.mLocationHelper.clearLocationsHistory();
		return true;
	}

	/**
	 * With two or more parameters, parameter 0 is the start date and parameter 1 is the result
	 * name. With fewer, parameter 0 is the result name and the whole history is returned. An
	 * unparsable date adds an error and stores nothing.
	 */
	private boolean doGetLocationsHistory() {
		boolean retValue = false;
		if (mParameterValues.size() >= 2) {
			Date since = DateUtil.getDate(getParameterValue(0, "").toString());
			if (since != null) {
				setResultObjectValue(getGXLocationsHistory(since), getParameterValue(1, METHOD_GET_LOCATION_HISTORY).toString(), METHOD_GET_LOCATION_HISTORY);
				retValue = true;
			} else {
				addError("Error. Invalid datetime");
			}
		} else {
			setResultObjectValue(getGXLocationsHistory(null), getParameterValue(0, METHOD_GET_LOCATION_HISTORY).toString(), METHOD_GET_LOCATION_HISTORY);
			retValue = true;
		}
		return retValue;
	}

	private INodeCollection getGXLocationsHistory(Date since) {

		Vector loc = mLocationHelper.getLocations();
		INodeCollection jArr = Services.Serializer.createCollection();
		for (int i = 0; i < loc.size(); i++) {
			GxLocation gxLoc = (GxLocation) loc.elementAt(i);
			// Only locations strictly older than since are skipped; one stamped exactly at since
			// is kept.
			if (since != null && gxLoc.getTimestamp() < since.getTime())
				continue;

			jArr.put(gxLoc.toNodeObject());

		}
		return jArr;
	}


	/**
	 * When parameters are absent, the defaults are an interval of 60, an accuracy of 50, an empty
	 * notification title and 60 notification seconds. Values go through Integer.parseInt, so a
	 * non-numeric value throws out of this method.
	 */
	private boolean doStartTracking() {
		int interval = Integer.parseInt(getParameterValue(0, "60").toString());
		int acceptableAccuracy = Integer.parseInt(getParameterValue(1, "50").toString());
		String notificationTitle = getParameterValue(2, "").toString();
		int notificationSeconds = Integer.parseInt(getParameterValue(3, "60").toString());

		return mLocationHelper.startTracking(interval, acceptableAccuracy, notificationTitle, notificationSeconds);
	}


	/**
	 * Returns the distance in metres from Coordinates.distance, -1 when either point is null, and
	 * -2 when the distance call throws.
	 */
	protected float getDistance(QualifiedCoordinates pointA, QualifiedCoordinates pointB) {
		if (pointA != null && pointB != null) {
			// Measure from a plain Coordinates copy of the first point.
			Coordinates eA = new Coordinates(pointA.getLatitude(),
					pointA.getLongitude(),
					pointA.getAltitude());
			try {
				return eA.distance(pointB);
			} catch (Exception ex) {
				return -2;
			}
		}
		return -1;
	}

	/**
	 * Returns -5000 for an empty string and otherwise the text before the first comma, so
	 * "10.5,20.1" gives 10.5; non-numeric text throws NumberFormatException.
	 */
	protected double getLatitude(String location) {
		if (!Services.Strings.hasValue(location))
			return -5000;

		return Double.parseDouble(Services.Strings.split(location, ',', true)[0]);
	}

	/**
	 * Returns -5000 when the string is empty or has no second part, and otherwise the second
	 * comma-separated value, so "10.5,20.1" gives 20.1.
	 */
	protected double getLongitude(String location) {
		if (!Services.Strings.hasValue(location))
			return -5000;

		String[] values = Services.Strings.split(location, ',', true);
		if (values.length > 1)
			return Double.parseDouble(values[1]);

		return -5000;
	}

	/**
	 * Arms the helper, then keeps the newest valid location among the current result, the last
	 * known location and the last cell-tower location, comparing timestamps, and returns null when
	 * none is valid. It does not wait, so a result that has not arrived yet is not considered.
	 */
	public QualifiedCoordinates tryGetMyLocation() {
		Services.Log.debug(lTag, "API Try Get My Location");

		GxLocation selLoc = null;
		mLocationHelper.initStartLocation(-1, -1, 60 * 1000, 0);
		GxLocation loc = mLocationHelper.getMyLocationResult();

		if (isValid(loc))
			selLoc = loc;

		GxLocation locLastKnown = mLocationHelper.getLastKnownLocation();

		if (isValid(locLastKnown) && (selLoc == null || locLastKnown.getTimestamp() > selLoc.getTimestamp()))
			selLoc = locLastKnown;

		GxLocation locLastCellTower = mLocationHelper.getLastCellTowerLocation();

		if (isValid(locLastCellTower) && (selLoc == null || locLastCellTower.getTimestamp() > selLoc.getTimestamp()))
			selLoc = locLastCellTower;

		if (!isValid(selLoc))
			selLoc = null;

		return selLoc;
	}

	private boolean isValid(GxLocation loc) {
		if (loc != null && loc.isValid()) {
			Services.Log.debug(lTag, "valid");
			return true;
		}
		return false;
	}

	/**
	 * Cached instance returned by startLocationProvider; it is created on the first call and kept
	 * for later calls.
	 */
	private static ApiGeolocation mGeolocationApi;

	/**
	 * Asks the extension factory for the GEOLOCATIONAPI object first and falls back to a plain
	 * ApiGeolocation when that throws or yields null.
	 */
	public static ApiGeolocation startLocationProvider() {

		if (mGeolocationApi == null) {

			try {
				mGeolocationApi = (ApiGeolocation) MyApplication.getInstance().getExtensionUtils()
						.CreateExternalObject(GEOLOCATIONAPI);
			} catch (Exception e) {
			}
			if (mGeolocationApi == null)
				mGeolocationApi = new ApiGeolocation();
		}

		return mGeolocationApi;
	}

}
