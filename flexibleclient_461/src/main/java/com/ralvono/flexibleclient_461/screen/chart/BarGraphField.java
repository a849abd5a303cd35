package com.ralvono.flexibleclient_461.screen.chart;

import net.rim.device.api.ui.Graphics;

/**
 * Bar chart whose width and height are derived from scale, increment and bar width rather than
 * given by the caller.
 */
public class BarGraphField extends GraphField
{	
	public final static int	PADDING_NONE	=	0;
	public final static int	PADDING_LOW		=	4;
	public final static int PADDING_MEDIUM	=	8;
	public final static int	PADDING_HIGH	=	12;
	
	private int 	_scale;
	private int		_increment;
	private int 	_barWidth;
	private int 	_barPadding;
	private int 	_scalePadding;
	private boolean _showScale;

	/**
	 * Creates a new BarGraphField with Medium padding and no scale drawing.
	 * @param values - integer array representing the graph values.
	 * @param colors - integer array representing the colors for graph bars.
	 * @param scale - maximum value for the graph, this value is equal to the height of the graph.
	 * @param increment - Increment size for the vertical indicators. 
	 * @param barWidth - Width of bars in the graph.
	 */
	public BarGraphField(int[] values, int[] colors, int scale, int increment, int barWidth)
	{
		 this(values, colors, scale, increment, barWidth, PADDING_MEDIUM, PADDING_MEDIUM, false);
	}
	
	/**
	 * Creates a new BarGraphField with Medium padding.
	 * @param values - integer array representing the graph values.
	 * @param colors - integer array representing the colors for graph bars.
	 * @param scale - maximum value for the graph, this value is equal to the height of the graph.
	 * @param increment - Increment size for the vertical indicators. 
	 * @param barWidth - Width of bars in the graph.
	 * @param showScale - If true, draws vertical indicators of size "increment" along the side 
	 * of the graph.
	 */
	public BarGraphField(int[] values, int[] colors, int scale, int increment, int barWidth, boolean showScale)
	{
		this(values, colors, scale, increment, barWidth, PADDING_MEDIUM, PADDING_MEDIUM, showScale);
	}

	/**
	 * Creates a new BarGraphField.  Width and height are inferred from scale, increment, and barWidth.
	 * @param values - integer array representing the graph values.
	 * @param colors - integer array representing the colors for graph bars.
	 * @param scale - maximum value for the graph, this value is equal to the height of the graph.
	 * @param increment - Increment size for the vertical indicators. 
	 * @param barWidth - Width of bars in the graph.
	 * @param barPadding - Padding between each bar from PADDING_NONE to PADDING_HIGH.
	 * @param scalePadding - Padding between the scale values and the scale indicators.
	 * @param showScale - If true, draws vertical indicators of size "increment" along the side 
	 * of the graph.
	 */
	public BarGraphField(int[] values, int[] colors, int scale, int increment, int barWidth, int barPadding, int scalePadding, boolean showScale)
	{
		// Scale, increment and bar width must each be positive; a zero or negative value throws
		// before any field is stored.
		if(scale<=0)
		{
			throw new IllegalArgumentException("Scale must be greater than 0.");
		}
		
		if(increment<=0)
		{
			throw new IllegalArgumentException("Increment must be greater than 0.");
		}
		
		if(barWidth<=0)
		{
			throw new IllegalArgumentException("Bar width must be greater than 0.");
		}
		
		// Only the four PADDING_* constants are accepted, so any other pixel count, such as 6,
		// throws.
		switch(barPadding)
		{
			case PADDING_NONE:
			case PADDING_LOW:
			case PADDING_MEDIUM:
			case PADDING_HIGH:
				break;
			default:
				throw new IllegalArgumentException("Invalid bar padding specified");
		}
		
		switch(scalePadding)
		{
			case PADDING_NONE:
			case PADDING_LOW:
			case PADDING_MEDIUM:
			case PADDING_HIGH:
				break;
			default:
				throw new IllegalArgumentException("Invalid scale padding specified");
		}
		
		// Each value is drawn with the color at the same index, so the arrays must be the same
		// length. Two empty arrays pass.
		if(values.length!= colors.length)
		{
			throw new IllegalArgumentException("Non matching array lengths for values and colors.");
		}
		
		// Scale is the top of the graph, so no value may exceed it. A value equal to scale is
		// allowed, and values below zero are not checked here.
		for(int i = values.length-1;i>=0;i--)
		{
			if(values[i]>scale)
			{
				throw new IllegalArgumentException("Value greater than scale.");
			}
		}
		
		_values = values;
		_colors = colors;
		_scale = scale;
		_increment = increment;
		_barWidth = barWidth;
		_barPadding = barPadding;
		_scalePadding = scalePadding;
		_showScale = showScale;
		
		// Size is computed last so that it sees the scale, increment, bar width and padding stored
		// above.
		_width	= calcWidth();
		_height	= calcHeight();
	}
	
	public native void setGraphData(int[] values, int[] colors);
	
	private native int calcWidth();
	
	private native int calcHeight();
	
	protected native void paint(Graphics graphics);
}
