/*
 * A map marker that also carries an id, a Vector of grouped elements and a radius, all at one
 * position.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import java.util.Vector;

import net.rim.device.api.ui.XYPoint;

public class MapCluster extends MapMarker
{
	public MapCluster(int id, int x, int y, Vector elements, int radius)
	{
		// Wraps x and y in an XYPoint so both constructors set the fields in one place.
		this(id, new XYPoint(x, y), elements, radius);
	}

	public MapCluster(int id, XYPoint position, Vector elements, int radius)
	{
		super(position);
		this.id = id;
		this.elements = elements;
		this.radius = radius;
	}
}
