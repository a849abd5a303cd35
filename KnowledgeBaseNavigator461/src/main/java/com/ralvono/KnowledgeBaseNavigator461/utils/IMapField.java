/*
 * Declares what a map field supplies to callers: its zoom range, the conversion of a world
 * location into a field point, position checks and its relative center.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;

import net.rim.device.api.ui.XYPoint;

public interface IMapField
{
	int getReverseZoom();

	void convertWorldToField(MapLocation location, XYPoint result, MapLocation mapTile, int zoom);

	boolean isValidPosition(XYPoint pos);

	XYPoint getRelativeCenter();

	int getMinZoom();
	
}
