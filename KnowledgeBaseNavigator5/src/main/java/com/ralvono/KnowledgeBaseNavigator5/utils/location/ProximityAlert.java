package com.ralvono.KnowledgeBaseNavigator5.utils.location;

import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;

import org.json.JSONObject;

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

	/**
	 * Expired when ExpirationTime is at or before the current time; no ExpirationTime never expires.
	 */
	public boolean isExpired()
	{
		return ExpirationTime != null && ExpirationTime.getTime() <= DateUtil.Now().getTime();
	}

	public boolean isInRadius(Coordinates coordinates)
	{
		return GeoLocation != null && GeoLocation.distance(coordinates) <= Radius;
	}

	/**
	 * The alert under the names it is read from, GeoLocation as "lat,lon".
	 */
	public JSONObject getEntity()
	{
		JSONObject entity = new JSONObject();
		entity.put("Name", Name);
		entity.put("Description", Description);
		entity.put("GeoLocation", GeoLocation != null ? GeoLocation.getLatitude() + "," + GeoLocation.getLongitude() : "");
		entity.put("Radius", Radius);
		entity.put("ExpirationTime", ExpirationTime != null ? DateUtil.getFormatInstance().getServerFormatedDate(ExpirationTime, DateUtil.DATETIME) : "");
		entity.put("ActionName", ActionName);
		return entity;
	}
}
