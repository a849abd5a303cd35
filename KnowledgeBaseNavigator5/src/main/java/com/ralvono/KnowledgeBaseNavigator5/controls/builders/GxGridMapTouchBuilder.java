/*
 * Swaps in the touch map field by overriding createMap. Sizing, start position, list action and
 * theming all still come from GxGridMapBuilder.buildMap.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.screen.GxMapFieldTouch;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.ExtendedMapField;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;

import java.util.Vector;

public class GxGridMapTouchBuilder extends GxGridMapBuilder
{
	protected ExtendedMapField createMap(MapLocation currentLocation, Vector locations, String markerImage)
	{
		return new GxMapFieldTouch(currentLocation, markerImage, locations);
	}
}
