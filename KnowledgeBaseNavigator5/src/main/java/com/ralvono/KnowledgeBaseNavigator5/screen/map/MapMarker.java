/*
 * Map marker that groups nested markers around a center point with a fixed 15-pixel radius and an
 * optional icon.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;

import java.util.Vector;

import net.rim.device.api.ui.XYPoint;

public class MapMarker 
{
	public Vector elements;
	public XYPoint mMarkerCenter;
	public int radius;
	public int id;
	
	protected WebBitmapField mIcon;
	
	public MapMarker(XYPoint center)
	{
		mMarkerCenter = center;
		radius = 15;
		
		elements = new Vector();
	}
	
	/**
	 * Returns 0, 1 or the element count, which is the size in every case.
	 */
	public int getMarkerType() 
	{
		if (this.elements.size() == 0)
			return 0;
		else if (this.elements.size() == 1)
			return 1;
		else 
			return this.elements.size();
	}
	
	public void setMarkerImage(WebBitmapField bitmap)
	{
		mIcon = bitmap;
	}
	
	public WebBitmapField getMarkerImage() 
	{
		// With no icon of its own, a marker that holds exactly one element borrows that element's
		// icon.
		if (mIcon != null)
			return mIcon;
		else if (this.elements.size() == 1) 
			return ((MapMarker)this.elements.elementAt(0)).getMarkerImage();
		else
			return null;
	}
}
