/*
 * Represents a map point with coordinates, a name, a pin image, visibility and an attached content
 * object. Its projected position in map pixel space is computed through MapUtils on first use and
 * then cached. It can also be set from such a position, which converts back to latitude and
 * longitude.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.MapUtils;

import javax.microedition.location.Coordinates;

import net.rim.device.api.ui.XYPoint;

public final class MapLocation extends Coordinates
{
	private String _name;
	private String mPinImage;
	private String mPinImageUrl;
	private boolean _isVisible;
	private Object mContent;
	private XYPoint mUniversalCoords;
	
	public MapLocation(String latlon, String name)
	{
		super(0, 0, 0);
		// Expects "lat,lon": "-34.9,-56.1" gives latitude -34.9 and longitude -56.1. An empty
		// string leaves the point at 0,0.
		if(Services.Strings.hasValue(latlon))
		{
			int i = latlon.indexOf(',');
			String lat = latlon.substring(0, i);
			String lon = latlon.substring(i + 1, latlon.length());
			this.setLatitude(Double.parseDouble(lat));
			this.setLongitude(Double.parseDouble(lon));
		}		
		this._name = name;
	}
	
	public MapLocation(double lat, double lon, String name)
	{
        super(lat, lon, 0);
        this._name = name;
	}
	
	public String getPinImage()
	{
		return mPinImage;
	}
	
	public String getPinImageUrl()
	{
		return mPinImageUrl;
	}
	
	public void setPinImage(String value, boolean isResource)
	{
		mPinImage = value;
		mPinImageUrl = null;
		
		if (Services.Strings.hasValue(value))
		{
			// Resource pins get both a resource image and a URI from Services.Resources; other
			// values become an image path built by the application's URI maker.
			if (isResource)
			{
				mPinImageUrl = Services.Resources.getImageUri(value);
				mPinImage = Services.Resources.getImageResource(value);
			}
			else
				mPinImageUrl = Services.Application.getUriMaker().MakeImagePath(value);
		}			
	}
	
	public String getName()
	{
		return this._name;
	}
	
	void setName(String value)
	{
		this._name = value;
	}
	
	public boolean isVisible()
	{
		return this._isVisible;
	}

	public void setVisible(boolean value)
	{
		this._isVisible = value;
	}

	public String toString()
	{
		return this._name;
	}
	
	public String getStringCoordinates()
	{
		return new StringBuffer().append(this.getLatitude()).append(",").append(this.getLongitude()).toString();
	}
	
	public Object getContent() 
	{
		return this.mContent;
	}
	
	public void setContent(Object val)
	{
		this.mContent = val;
	}
	
	public XYPoint getUniversalPosition()
	{
		// Projected once from the current coordinates and reused on later calls.
		if (mUniversalCoords == null)
		{
			int x = MapUtils.LonToX(getLongitude());
			int y = MapUtils.LatToY(getLatitude());
			
			mUniversalCoords = new XYPoint(x, y);
		}
		
		return mUniversalCoords;
	}
	
	public void setFromUniversalPosition(XYPoint coords)
	{
		mUniversalCoords = coords;
		// A null argument only clears the cached position, so the next getUniversalPosition
		// projects it again from the current coordinates.
		if (mUniversalCoords != null)
		{
			setLongitude(MapUtils.XToLon(mUniversalCoords.x));
			setLatitude(MapUtils.YToLat(mUniversalCoords.y));
		}		
	}
	
	public boolean equals(Object pi) 
	{
		MapLocation info;
		try 
		{
			// A non-MapLocation or null argument throws inside the try and yields false.
			info = (MapLocation)pi;

			// With no name on the argument, the coordinates must match exactly; otherwise this
			// name only has to end with the argument's name, so "Main St" equals "St".
			if (!Services.Strings.hasValue(info._name))
				return this.getLatitude() == info.getLatitude() && this.getLongitude() == info.getLongitude();
			else
				return this._name.endsWith(info._name);
		} 
		catch (Exception e) 
		{
			return false;
		}
	}
}
