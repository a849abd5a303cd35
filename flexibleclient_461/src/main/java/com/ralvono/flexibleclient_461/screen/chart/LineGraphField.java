package com.ralvono.flexibleclient_461.screen.chart;

import com.ralvono.flexibleclient_461.main.MyApplication;

import java.util.Date;
import java.util.Vector;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Graphics;

/**
 * Line chart of Float values. The plot area starts PADDING_START pixels from the left edge and
 * PADDING_TOP pixels from the top.
 */
public class LineGraphField extends GraphField
{
	private int _pointSize; 	

	private int plotWidth;	
	private int plotHeight; 
	private int tempX;	 

	private int yTickSpace; 
	// We got a X start offset to draw a text
	private int xIndex = 2;
	private float maxSize;
	private float minSize;
	
	// Variables for padding
	private static final int PADDING_START					= 45;
	private static final int PADDING_TOP					= 5;
	
	// Properties
	private static final String LAYOUT_AXIS_X_TOP			= "Top";
	private static final String LAYOUT_AXIS_X_BOTTOM		= "Bottom";
	private static final String LAYOUT_AXIS_Y_LEFT			= "Left";
	private static final String LAYOUT_AXIS_Y_RIGHT			= "Right";

	// Line Class
	private Vector mValues;
	private Vector mTimeValues;

	private Graphics graphics;

	private String mXaxisPosition;
	private String mYaxisPosition;

	protected Date mMinDateTime = null;
	protected Date mMaxDateTime = null;

	/**
	 * Starts at the largest float so that any element lowers it.
	 */
	protected float mMinElement = Float.MAX_VALUE;
	protected float mMaxElement = Float.MIN_VALUE; 

	protected String mXStart = "";
	protected String mXEnd = "";

	public LineGraphField(Vector values, Vector timeValues, int pointSize, String xaxisPosition, String yaxisPosition, int explicitWidth, int explicitHeight)
	{		
		mValues = values;
		_pointSize = pointSize;	

		// A width or height of zero or less falls back to the active screen's size, with 5 pixels
		// taken off the width.
		if (explicitWidth > 0)
			_width = explicitWidth;
		else
			_width = MyApplication.getInstance().getActiveScreen().getWidth() - 5;		

		if (explicitHeight > 0)
			_height = explicitHeight;
		else
			_height = MyApplication.getInstance().getActiveScreen().getHeight();		

		mXaxisPosition = xaxisPosition;
		mYaxisPosition = yaxisPosition;

		mTimeValues = timeValues;
	}	

	protected void paint(Graphics graphics)
	{	
		// drawLine and the other helpers take no Graphics argument, so the current one is kept in
		// a field.
		this.graphics = graphics;

		// selected color
		graphics.setColor(Color.WHITE);

		// Paint the background
		graphics.fillRect(0, 0, getWidth(), getHeight());			

		graphics.setGlobalAlpha(0xff);	

		// Calculate Plot Width
		plotWidth = _width - PADDING_START;

		// Calculate Plot Height
		plotHeight = _height - PADDING_TOP;
		tempX = PADDING_START;

		// Initialize the Points array of the line
		initializePoints();

		// Draw the X Axis
		drawXAxis(null);

		// At most one value per horizontal pixel of the plot is drawn. A width of 300 gives a
		// plotWidth of 255, so 400 values are cut to 255.
		int len = mValues.size() >= plotWidth ? plotWidth : mValues.size(); 

		float auxFloat = mMaxElement - mMinElement; 
		float[] calculatedValues = new float[len]; 

		for (int i = 0; i < len; i++)
		{
			// the number to graph has to be always lower than the height of the chart (understand by chart, the graphics area)
			if ((int)(((Float)mValues.elementAt(i)).floatValue()) >= 0)
				calculatedValues[i] = (int)(((((Float)mValues.elementAt(i)).floatValue() - mMinElement) * (plotHeight - PADDING_TOP)) / auxFloat);
		}

		// Drawing individually Point and Lines
		drawPoints(calculatedValues, len);

		calculatedValues = null;
	}	

	private native void setTickSpace(float[] calculatedValues, int len);	

	private native int getYaxisPoints();

	/**
	 * Method that renders the Y Axis.
	 *
	 * @param calculatedValues Values scaled to the plot height.
	 */
	private native void drawYAxis(float[] calculatedValues);

	/**
	 * Method that renders the negative numbers of the Y Axis.
	 *
	 * @param aux Integer
	 * @param calculatedValues Values scaled to the plot height.
	 */
	private native void drawYNegativeAxis(int aux, float[] calculatedValues);

	/**
	 * Method that renders the positive numbers of the Y Axis.
	 *
	 * @param yStart Integer holding the start position for the y axis.
	 * @param len Integer holding the number of values.
	 * @param calculatedValues Values scaled to the plot height.
	 */
	private native void drawYPositiveAxis(final int yStart, final int len, float[] calculatedValues);

	/**
	 * Method that renders the value of each division on the Y Axis.
	 *
	 * @param value String holding the value of the division for the y axis.
	 * @param position Integer holding the vertical position for the value.
	 * @param yStart Integer holding the start position for the y axis.
	 */
	private native void drawYAxisValue(String value, int position, final int yStart);

	protected native void drawXAxis(float[] calculatedValues);

	private native float getYValue(int yAxisPosition);

	protected native void initializePoints(); 

	protected native double calculateYPosition(float value); 

	protected native void drawLine(int x1, int y1, int x2, int y2); 

	protected native void drawPoints(float[] calculatedValues, int len); 
}
