package com.ralvono.flexibleclient_461.screen.chart;

import net.rim.device.api.ui.Field;

/**
 * Shared state for chart fields. _values and _colors are parallel arrays, and _width and _height
 * hold the size each subclass settles on.
 */
public abstract class GraphField extends Field
{
	protected int[] 	_values;
	protected int[]		_colors;
	protected int 		_width;
	protected int 		_height;
	
	GraphField()
	{
		// Package-private: only graphs in this package extend it.
	}
	
	public native int getPreferredHeight();
	
	public native int getPreferredWidth();
	
	protected native void layout(int width, int height);
	
	/**
	 * Reconfigure the graph with new data values and colors.
	 * @param values - integer array representing the graph values.
	 * @param colors - integer array representing the colors for graph bars.
	 */
	public native void setGraphData(int[] values, int[] colors);
}
