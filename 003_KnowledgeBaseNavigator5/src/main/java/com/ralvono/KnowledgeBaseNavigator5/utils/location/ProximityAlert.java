package com.ralvono.flexibleclient_461.utils.location;

import com.ralvono.flexibleclient_461.json.JSONObject;

import java.util.Date;

import javax.microedition.location.Coordinates;

public class ProximityAlert
{
	/**
	 * Fields are public with defaults set; ExpirationTime stays null unless a caller assigns it.
	 */
	public String Name = "";
	public String Description = "";
	public Coordinates GeoLocation = null;
	/**
	 * Zero until set.
	 */
	public int Radius = 0;
	public Date ExpirationTime;
	public String ActionName = "";

	public ProximityAlert(){}

	public native boolean isExpired();
	public native boolean isInRadius(Coordinates coordinates);
	public native JSONObject getEntity();
}
