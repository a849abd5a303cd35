package com.ralvono.flexibleclient_461.screen.chart;

import net.rim.device.api.ui.Graphics;

/**
 * Pie chart whose size is given directly by the caller, unlike BarGraphField, which derives its
 * size.
 */
public class PieGraphField extends GraphField
{
	public final static int	PADDING_NONE	=	0;
	public final static int	PADDING_LOW		=	4;
	public final static int PADDING_MEDIUM	=	8;
	public final static int	PADDING_HIGH	=	12;
	
	private int _padding;

	/**
	 * Creates a new PieGraphField with MEDIUM padding.
	 * @param values - integer array representing the graph values.
	 * @param colors - integer array representing the colors for each section of the graph.
	 * @param width - Specifies the graph width.
	 * @param height - Specifies the graph height.
	 */
	public PieGraphField(int[] values, int[] colors, int width, int height)
	{
		this(values, colors, width, height, PADDING_MEDIUM);
	}
	
	
	/**
	 * Creates a new PieGraphField.
	 * @param values - integer array representing the graph values.
	 * @param colors - integer array representing the colors for each section of the graph.
	 * @param width - Specifies the graph width.
	 * @param height - Specifies the graph height.
	 * @param padding - Padding between each section of the graph from PADDING_NONE to PADDING_HIGH.
	 */
	public PieGraphField(int[] values, int[] colors, int width, int height, int padding)
	{
		// Both dimensions must be positive; either one at zero throws.
		if(width<=0||height<=0)
			throw new IllegalArgumentException("Width and height must be greater than 0.");
		
		// Each section is drawn with the color at the same index, so the lengths must match.
		if(values.length!= colors.length)
			throw new IllegalArgumentException("Non matching array lengths for values and colors.");
		
		// Only the PADDING_* constants are accepted. They have the same values as BarGraphField's
		// constants but are declared separately.
		switch(padding)
		{
			case PADDING_NONE:
			case PADDING_LOW:
			case PADDING_MEDIUM:
			case PADDING_HIGH:
				break;
			default:
				throw new IllegalArgumentException("Invalid padding specified");
		}
		
		// Values are not checked against any maximum here, unlike in BarGraphField.
		_values = values;
		_colors = colors;
		_width = width;
		_height = height;
		_padding = padding;	
	}

	protected native void paint(Graphics graphics);
	
	/**
	 * Reconfigure the graph with new data values and colors.
	 * @param values - integer array representing the graph values.
	 * @param colors - integer array representing the colors for graph sections.
	 */
	public native void setGraphData(int[] values, int[] colors);
}
