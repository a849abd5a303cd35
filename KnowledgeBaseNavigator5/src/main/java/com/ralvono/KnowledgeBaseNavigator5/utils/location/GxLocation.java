/*
 * Makes a QualifiedCoordinates snapshot of a platform Location: coordinates, accuracies, altitude,
 * timestamp, validity, extra text, and course and speed stored as strings. toNodeObject turns the
 * snapshot into a JSON node with fixed keys, and toString prints that node.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils.location;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import java.util.Date;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Location;
import javax.microedition.location.QualifiedCoordinates;

public class GxLocation extends QualifiedCoordinates
{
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
	
	/**
	 * A null source leaves a (0,0) point described as "Invalid Location", stamped with the current
	 * time and marked invalid, so isLocationValid rejects it.
	 */
	public GxLocation(Location source)
	{
		super(0, 0, 0, 0, 0);
		
		mAddressInfo = "Invalid Location";
		mTimestamp = System.currentTimeMillis();
		
		if (source != null)
		{
			QualifiedCoordinates from = source.getQualifiedCoordinates();			
			if (from != null)
			{
				//lat lon, accuracy and altitude
				setLatitude(from.getLatitude());
				setLongitude(from.getLongitude());
				setHorizontalAccuracy(from.getHorizontalAccuracy());
				setVerticalAccuracy(from.getVerticalAccuracy());
				setAltitude(from.getAltitude());					
			}
			
			// AddressInfo
			AddressInfo addressInfo = source.getAddressInfo();
			if (addressInfo != null)
			{
				mAddressInfo = "LocationInfo (" + addressInfo + ")"; 
			}
			else
			{
				mAddressInfo = "Last Location";
			}			

			// Timestamp
			mTimestamp = source.getTimestamp();
			
			//Other Properties
			
			mIsValid = source.isValid();
			mExtraInfo = source.getExtraInfo("text/plain");
			
			// A NaN course or speed keeps the "-1" default; otherwise the value is stored as a
			// string, for example 12.5 becomes "12.5".
			Float nonNumber = StringUtil.mNAN;
			if (!nonNumber.equals(new Float(source.getCourse())))
				mHeading = source.getCourse() + "";
			if (!nonNumber.equals(new Float(source.getSpeed())))			
				mSpeed = source.getSpeed() + "";
		}
	}
	
	public long getTimestamp()
	{
		return mTimestamp;
	}

	public boolean isValid()
	{
		return mIsValid;
	}
	
	public String getExtraInfo()
	{
		return mExtraInfo;		
	}	
	
	@SuppressWarnings("deprecation")
	public INodeObject toNodeObject()
	{
		JSONObject node = new JSONObject();
		
		try
		{
			node.put(mOutputLocation, getLatitude() + "," + getLongitude());
			node.put(mOutputDescription, mAddressInfo);
			
			Date locationDate = new Date(mTimestamp);
			node.put(mOutputTime, Services.Strings.getDateTimeStringForServer(locationDate));
			
			
			if (StringUtil.mNAN.equals(new Float(getHorizontalAccuracy())))
			{
				node.put(mOutputPrecision, "-1");				
			}
			else
			{
				node.put(mOutputPrecision, this.getHorizontalAccuracy() + "");
			}
			
			node.put(mOutputHeading, mHeading + "");
			node.put(mOutputSpeed, mSpeed + "");
		}
		catch (JSONException e)
		{
			Services.Log.Error("locationToJson", "Exception in JSONObject.put()", e);
		}
	
		return new NodeObject(node);
	}
	
	public String toString()
	{
		return toNodeObject().toString();
	}
}
