/*
 * Describes a map view's zoom limits and relative center, and how it projects a MapLocation onto
 * field pixel coordinates into a given XYPoint.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.screen.map.MapLocation;

import net.rim.device.api.ui.XYPoint;

public interface IMapField {
	
    public int getReverseZoom();
    public void convertWorldToField(MapLocation world, XYPoint field, MapLocation center, int zoom);
	public boolean isValidPosition(XYPoint field);
    public XYPoint getRelativeCenter();
	public int getMinZoom();
}
