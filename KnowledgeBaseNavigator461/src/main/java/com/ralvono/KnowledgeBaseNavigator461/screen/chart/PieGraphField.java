package com.ralvono.KnowledgeBaseNavigator461.screen.chart;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.util.Arrays;

/*/**
 * GraphField displays a pie chart.
 */
public class PieGraphField extends GraphField
{
    /**
     * Gap in degrees between slices, and also the pixel offset that separates them.
     */
    private int _padding;

    public static final int PADDING_NONE = 0;
    public static final int PADDING_LOW = 4;
    public static final int PADDING_MEDIUM = 8;
    public static final int PADDING_HIGH = 12;

    public PieGraphField(int[] values, int[] colors, int width, int height)
    {
        this(values, colors, width, height, PADDING_MEDIUM);
    }

    /**
     * The constructor checks the sizes, array lengths and padding; only setGraphData checks that
     * the values total 100.
     */
    public PieGraphField(int[] values, int[] colors, int width, int height, int padding)
    {
        if ( width <= 0 || height <= 0 )
            throw new IllegalArgumentException("Width and height must be greater than 0.");

        // Array length for values and indices must match
        if ( values.length != colors.length )
            throw new IllegalArgumentException("Non matching array lengths for values and colors.");

        // Set padding
        switch ( padding )
        {
            case PADDING_NONE:
            case PADDING_LOW:
            case PADDING_MEDIUM:
            case PADDING_HIGH:
                break;

            default:
                throw new IllegalArgumentException("Invalid padding specified");
        }

        _values = values;
        _colors = colors;
        _width = width;
        _height = height;
        _padding = padding;
    }

    /* (non-Javadoc)
     * @see net.rim.device.api.ui.Field#paint(net.rim.device.api.ui.Graphics)
     */
    protected void paint(Graphics graphics)
    {
        int angle = 0;
        int arc = 0;

        // Padding on all sides
        int fillWidth  = _width  - 2 * _padding;
        int fillHeight = _height - 2 * _padding;

        int numDrawn = _values.length;
        graphics.clear();
        {
            // Load each piece of the pie chart and generate border
            for ( int i = 0; i < numDrawn; ++i )
            {
                graphics.setColor(_colors[i]);
                // Values are percentages of 360 degrees less the padding gap, e.g. 25 becomes 90 -
                // padding. A zero value gets a 3-degree sliver, and negative values use their
                // magnitude.
                angle = (_values[i] >0) ? ((int)(((double) _values[i]) * (360.0 / 100.0) )) -_padding : 3-_padding;
                angle = (_values[i] == 0) ? (3-_padding):angle;
				angle = (_values[i] <0) ? (int)(((double) _values[i])* -1 * (360.0 / 100.0) )-_padding:angle;

				int x = 0;
                int y = 0;
				// Each slice is nudged by the padding according to the quadrant its start angle
				// falls in, to pull the slices apart.
				if(arc>=90 && arc<180 && angle>180)
                {
                    y = _padding;
                }
				else if(arc>=180 && arc<270)
				{
					y = _padding;
				}
				else if(arc>=270)
				{
					x = _padding;
					y = _padding;
				}
				else
					if(arc<90 && angle<90)
					{
						x = _padding;
					}
                graphics.fillArc(x, y, fillWidth , fillHeight, arc,angle );
                graphics.setColor(Color.BLACK);   
                graphics.drawArc(x, y, fillWidth , fillHeight, arc,angle);

                // The next slice starts after this one plus the gap, so the gaps add up to
                // numDrawn*padding degrees.
                arc += angle + _padding;
            }
        }
    }

    /**
     * @return The specified padding value.
     */
    public int getPadding()
    {
        return _padding;
    }

    /**
     * Alters the displayed graph values.  Be aware that Total of all values
     * must equal 100, and this also requires base colors to be defined.
     * @param values The new values the have to be displayed
     * @param colors The new array of colors to be displayed
     * @throws IllegalArgumentException
     */
    public void setGraphData(int[] values, int[] colors)
    {
        // If the contents of either the values or colors arrays have changed,
        // proceed through the logic that will handle any necessary state changes
        if ( !Arrays.equals(_values, values) || !Arrays.equals(_colors, colors) )
        {
            int total = 0;

            // Array length for values and indices must match
            if ( values.length != colors.length )
                throw new IllegalArgumentException("Non matching array lengths for values and colors.");
            // validate total

			for (int index = values.length - 1; index >= 0; --index)
                total += values[index];

            // Values must add up to exactly 100, so each one is a percentage of the circle.
            if ( total != 100 )
                throw new IllegalArgumentException("Total of all values does not equal 100.");

            _values = values;
            _colors = colors;
        }
    }

    /**
     * Set height of graph.
     * @param height The graph height in pixels.  Must be a positive value.
     * @throws IllegalArgumentException
     */
    public void setGraphHeight(int height)
    {
        // Setting the same height again is accepted without any check.
        if ( _height != height )
        {
            if ( height <= 0 )
                throw new IllegalArgumentException("Height must be greater than 0.");
            _height = height;
        }
    }

    /**
     * Set width of graph.
     * @param width The graph width in pixels.  Must be a positive value.
     * @throws IllegalArgumentException
     */
    public void setGraphWidth(int width)
    {
        if ( _width != width )
        {
            if ( width <= 0 )
                throw new IllegalArgumentException("Width must be greater than 0.");

            _width = width;
        }
    }

    /**
     * Sets graph padding to one of the valid predefined options.
     * @param padding The intended padding to be applied
     */
    public void setPadding(int padding)
    {
        switch ( padding )
        {
            // Allow to fall through to valid padding values
            case PADDING_NONE:
            case PADDING_LOW:
            case PADDING_MEDIUM:
            case PADDING_HIGH:
            {
                // Setting the same padding again changes nothing.
                if ( _padding == padding )
                    break;

                _padding = padding;
                break;
            }

            default:
                throw new IllegalArgumentException("Invalid padding specified.");
        }
    }
}
