/*
 * Builds a QualifiedCoordinates from a possibly null Location. It copies position, accuracy and
 * altitude, and also keeps an address description, timestamp, validity flag, plain text extra
 * info, and course and speed as text. The constants hold output field names.
 */
package com.ralvono.flexibleclient_461.utils.location;

import com.ralvono.flexibleclient_461.base.serialization.INodeObject;
import com.ralvono.flexibleclient_461.services.StringUtil;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Location;
import javax.microedition.location.QualifiedCoordinates;

/**
 * Location coordinates with address, time, heading and speed information
 */
public class GxLocation extends QualifiedCoordinates{
	private static final String mOutputLocation = "Location";
	private static final String mOutputDescription = "Description";
	private static final String mOutputTime = "Time";
	private static final String mOutputPrecision = "Precision";
	private static final String mOutputHeading = "Heading";
	private static final String mOutputSpeed = "Speed";

	private String mAddressInfo;
	private long mTimestamp;
	private String mHeading = "-1";
	private String mSpeed = "-1";
	private boolean mIsValid;
	private String mExtraInfo;

	public GxLocation(Location pLocation){
		// The super call takes zeros because pLocation may be null; with a null location, latitude
		// and longitude stay 0.
		super(0, 0, (float)0, (float)0, (float)0);
		mAddressInfo = "Invalid Location";
		// Without a Location, the object keeps "Invalid Location" and the current time as its
		// defaults.
		mTimestamp = System.currentTimeMillis();

		if(pLocation != null)
		{
			QualifiedCoordinates coord = pLocation.getQualifiedCoordinates();
			if (coord != null)
			{
				this.setLatitude(coord.getLatitude());
				this.setLongitude(coord.getLongitude());

				this.setHorizontalAccuracy(coord.getHorizontalAccuracy());
				this.setVerticalAccuracy(coord.getVerticalAccuracy());
				this.setAltitude(coord.getAltitude());
			}

			AddressInfo addr = pLocation.getAddressInfo();
			if(addr!= null)
			{
				// The text comes from AddressInfo's toString; a location without address info is
				// labelled "Last Location".
				mAddressInfo = "LocationInfo (" + addr + ")";
			}
			else
			{
				mAddressInfo = "Last Location";
			}

			mTimestamp = pLocation.getTimestamp();
			mIsValid = pLocation.isValid();
			mExtraInfo = pLocation.getExtraInfo("text/plain");
			Float notNaN = StringUtil.mNAN;
			// Float.equals compares bit patterns, so unlike == it can match NaN. The course text
			// replaces "-1" only when it differs from StringUtil.mNAN; for example, a course of
			// 45.0 becomes "45.0".
			if(!notNaN.equals(new Float(pLocation.getCourse())))
			{
				mHeading = new StringBuffer().append(pLocation.getCourse()).toString();
			}
			// Speed follows the same rule as heading and keeps "-1" when it equals
			// StringUtil.mNAN.
			if(!notNaN.equals(new Float(pLocation.getSpeed())))
			{
				mSpeed = new StringBuffer().append(pLocation.getSpeed()).toString();
			}
		}
	}

	public native long getTimestamp();
	public native boolean isValid();
	public native String getExtraInfo();
	public native INodeObject toNodeObject();
	public native String toString();
}
