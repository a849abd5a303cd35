/*
 * Holds a series of values, a title and a show-current-value flag for a compact line graph, and
 * sizes itself from explicit dimensions or from the active screen. Painting clears the whole field
 * to white and sets full opacity.
 */
package com.ralvono.flexibleclient_461.screen.chart;

import com.ralvono.flexibleclient_461.main.MyApplication;

import java.util.Vector;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Graphics;

public class SparkLineField extends GraphField
{
	private int _pointSize; 	

	private int plotWidth;	
	private int plotHeight; 

	private int yTickSpace; 
	// We got a X start offset to draw a text
	private int xIndex = 2;
	private float maxSize;
	private float minSize;

	// Variables for padding
	private static final int PADDING_START = 45;
	private static final int PADDING_TOP = 5;
	private static final int Y_AXIS_POINTS = 7;

	// Line Class
	private Vector mValues;
	private String mTitle;
	private boolean mShowCurentValue;

	private Graphics graphics;

	public SparkLineField(Vector values, int pointSize, String title, boolean showCurentValue, int explicitWidth, int explicitHeight)
	{		
		// The vector reference is stored as given, so later changes the caller makes to it are
		// seen by this field.
		mValues = values;
		_pointSize = pointSize;	

		// A width of zero or less falls back to the active screen width minus 5; height likewise
		// falls back to the full screen height.
		if (explicitWidth > 0)
			_width = explicitWidth;
		else
			_width = MyApplication.getInstance().getActiveScreen().getWidth() - 5;		

		if (explicitHeight > 0)
			_height = explicitHeight;
		else
			_height = MyApplication.getInstance().getActiveScreen().getHeight();		

		mTitle = title;
		mShowCurentValue = showCurentValue;
	}
	
	protected void paint(Graphics graphics)
	{
		this.graphics = graphics;

		// selected color
		graphics.setColor(Color.WHITE);	

		// Paint the background
		graphics.fillRect(0, 0, getWidth(), getHeight());			

		// Resets global alpha to fully opaque (0xff) on the shared graphics context.
		graphics.setGlobalAlpha(0xff);


	}	

	protected native int getYValue(int yAxisPosition);

	protected native void initializePoints(); 

	protected native double calculateYPosition(float value); 

	protected native void drawPoints(float[] calculatedValues, int len); 
}
