/*
 * Embedded map screen that passes its arguments through with an empty final string and overrides
 * createMap to return a GxMapFieldTouch built from the location, title and marker list.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.screen.map.EmbeddedMapScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.ExtendedMapField;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;

import java.util.Vector;

public class EmbeddedMapTouchable extends EmbeddedMapScreen
{
	public EmbeddedMapTouchable(MapLocation location, String title, boolean readOnly, boolean openIn, Context context)
	{
		super(location, title, readOnly, openIn, context, "");
	}
	
	@Override
	protected ExtendedMapField createMap(MapLocation location, Vector markersList, String title) {
		return new GxMapFieldTouch(location, title, markersList);
	}
}
