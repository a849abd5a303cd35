/*
 * Holds the geocoding endpoints, the fixed query parameter and the long and short name attributes
 * used by two static lookups: one returns AddressInfo entries and the other returns Landmark
 * entries.
 */
package com.ralvono.flexibleclient_461.screen.map;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Landmark;

public class GoogleMapsAPIHelper 
{
	/**
	 * Each base URL ends with its query key and needs the query value appended, followed by the
	 * fixed parameter.
	 */
	private static final String LocatorUrl = "http://maps.google.com/maps/api/geocode/json?address=",
			LocatorAddressUrl = "http://maps.google.com/maps/api/geocode/json?latlng=", 
			LocatorFixedParm = "&sensor=true";
	
	private static final String AttributeLongName = "long_name",
			AttributeShortName = "short_name";
	
	public static native AddressInfo[] getAddress(String str);
	public static native Landmark[] getLocation(String str);
}
