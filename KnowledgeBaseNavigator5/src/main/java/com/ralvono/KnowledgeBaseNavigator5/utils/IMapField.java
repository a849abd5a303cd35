/*
 * Declares what map code needs from a map display: zoom limits, world-to-field conversion into a
 * caller-supplied point, position checks and its centre.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;

import net.rim.device.api.ui.XYPoint;

public interface IMapField
{
	int getReverseZoom();

	void convertWorldToField(MapLocation p, XYPoint out, MapLocation center,
			int zoom);

	boolean isValidPosition(XYPoint position);

	XYPoint getRelativeCenter();

	int getMinZoom();
}
