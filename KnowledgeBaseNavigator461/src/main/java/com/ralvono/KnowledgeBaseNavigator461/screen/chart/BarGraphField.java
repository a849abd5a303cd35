package com.ralvono.KnowledgeBaseNavigator461.screen.chart;

import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.util.Arrays;

/**
 * The BarGraphField extends the GraphField abstract class.
 * BarGraphField is a readonly field which displays a series of bars with
 * different colors. The number of and size of these bars
 * are indicated by two arrays: a values array containing numeric values, and a
 * colors array containing colors corresponding to the values indexed in the
 * values array. A bar padding value determines the size of empty space between
 * bars displayed in the graph. The scale and increment declare a range of
 * values that the graph can display. A scale padding value can be declared
 * which determines the size of a mark on the scale portion of the graph.
 * The scale is declared vertically and will be displayed as a series of marks,
 * optionally with the value beside each one.
 */



public class BarGraphField extends GraphField {
    
    /**
     * Allowed padding values in pixels. The constructor and the padding setters reject any other
     * number.
     */
    public static final int PADDING_NONE = 0;
    public static final int PADDING_LOW = 4;
    public static final int PADDING_MEDIUM = 8;
    public static final int PADDING_HIGH = 12;
    
    private int _scale;
    private int _increment;
    private int _barWidth;
    private int _barPadding;
    private int _scalePadding;
    private boolean _showScale;      
    
    
    
    /**
     * Creates a new BarGraphField object
     * @param values Values which indicate the size and number of segments
     * @param colors Colors which will fill the segments of the bar
     * @param scale The highest value which this graph can accommodate
     * @param increment The multiples of the value to be marked on the scale
     * @param barWidth The width of each bar
     */    
    public BarGraphField( int[] values, int[] colors, int scale,
                          int increment, int barWidth )
    {
        this( values, colors, scale, increment, barWidth, PADDING_MEDIUM,
            PADDING_MEDIUM, false );
    }
    
    
    
    /**
     * Creates a new BarGraphField object
     * @param values Values which indicate the size and number of segments
     * @param colors Colors which will fill the segments of the bar
     * @param scale The highest value which this graph can accommodate
     * @param increment The multiples of the value to be marked on the scale
     * @param barWidth The width of each bar
     * @param showScale Determines if the scale will be displayed for this graph
     */    
    public BarGraphField( int[] values, int[] colors, int scale,
                          int increment, int barWidth, boolean showScale )
    {
        this( values, colors, scale, increment, barWidth, PADDING_MEDIUM,
            PADDING_MEDIUM, showScale );
    }
    
    
    
    /**
     * Creates a new BarGraphField object
     * @param values Values which indicate the size and number of segments
     * @param colors Colors which will fill the segments of the bar
     * @param scale The highest value which this graph can accommodate
     * @param increment The multiples of the value to be marked on the scale
     * @param barWidth The width of each bar
     * @param barPadding The number of pixels between each bar
     * @param scalePadding The size of the mark on the scale portion
     * of the graph field
     * @param showScale Determines if the scale will be displayed for this graph
     */
    public BarGraphField( int[] values, int[] colors, int scale,
                          int increment, int barWidth, int barPadding,
                          int scalePadding, boolean showScale )
    {
        // Every check runs before any field is assigned, so a rejected call sets nothing. Scale
        // and increment must be positive because calcHeight divides by increment and paint divides
        // by scale.
        if ( scale <= 0 ) {
            throw new IllegalArgumentException(
                "Scale must be greater than 0." );
        }
        
        if ( increment <= 0 ) {
            throw new IllegalArgumentException(
                "Increment must be greater than 0." );
        }
        
        if ( barWidth <= 0 ) {
            throw new IllegalArgumentException(
                "Bar width must be greater than 0." );
        }
        
        switch ( barPadding ) {
            case PADDING_NONE:    // fall through
            case PADDING_LOW:     // fall through
            case PADDING_MEDIUM:  // fall through
            case PADDING_HIGH:
                break;
            default:
                throw new IllegalArgumentException(
                    "Invalid bar padding specified" );
        }
        
        switch ( scalePadding ) {
            case PADDING_NONE:    // fall through
            case PADDING_LOW:     // fall through
            case PADDING_MEDIUM:  // fall through
            case PADDING_HIGH:
                break;
            default:
                throw new IllegalArgumentException(
                    "Invalid scale padding specified" );
        }
        
        // A null array fails here with a NullPointerException.
        if ( values.length != colors.length ) {
            throw new IllegalArgumentException(
                "Non matching array lengths for values and colors." );
        }
        
        // Each value must be at most scale, so the bar top computed in paint never rises above the
        // graph.
        for ( int i = values.length - 1; i >= 0; --i ) {
            if ( values[ i ] > scale ) {
                throw new IllegalArgumentException( "Value greater than scale." );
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
        // Width and height are cached for getPreferredWidth and getPreferredHeight. Each setter
        // that changes an input to them recomputes them.
        _width = calcWidth();
        _height = calcHeight();
    }
    
    
    
    /**
     * Called each time a data element is modified
     * @return The width of a BarGraphField
     */
    private int calcWidth()
    {
        // The scale label's text width plus 8 pixels for the tick and scale line, then the bars
        // and the gaps between them. For example, 5 bars 20 wide with PADDING_MEDIUM and no scale
        // give 10 + 100 + 32 = 142.
        if ( _showScale ) {
            return Font.getDefault().getAdvance( Integer.toString( _scale ) ) +
            ( 5 + 3 ) + ( _values.length * _barWidth ) +
            ( ( _values.length - 1 ) * _barPadding );
        } else {
            return ( 5 + 5 ) + ( _values.length * _barWidth ) +
            ( ( _values.length - 1 ) * _barPadding );
        }
    }
    
    
    
    /**
     * Called each time a data element is modified
     * @return The height of a BarGraphField
     */
    private int calcHeight()
    {
        // One row per mark, scale / increment rows (integer division), plus 2 pixels. For example,
        // scale 10, increment 2 and PADDING_MEDIUM without a scale give 2 + 8 * 5 = 42.
        if ( _showScale ) {
            return 1 + 1 + ( Font.getDefault().getHeight() *
                         ( _scale / _increment ) );
        } else if ( _scalePadding == PADDING_NONE ) {
            // PADDING_NONE still spaces the marks 4 pixels apart so they do not merge.
            return 1 + 1 + ( 4 * ( _scale / _increment ) );
        } else {
            return 1 + 1 + ( _scalePadding * ( _scale / _increment ) );
        }
    }
    
    
    
    /**
     * Paints the scale and the bars to the BarGraphField
     * @param graphics The Graphics object used for drawing
     */
    protected void paint( Graphics graphics )
    {
        int incrementSize;
        int currentPosition;
        int remainder;
        int scalePaddingTotal;

        // These spacings must stay equal to the ones in calcHeight, or the marks will not fit the
        // field's height.
        if ( _showScale ) {
            // Leave room for the widest scale label
            incrementSize = Font.getDefault().getHeight();
            // The tick starts 4 pixels left of the label's right edge. With the 6-pixel tick and
            // the 2-pixel line, the scale ends at the label width + 4.
            scalePaddingTotal = Font.getDefault().getAdvance(Integer.toString(_scale)) - 4;
        } else if ( _scalePadding == PADDING_NONE ) {
            incrementSize = 4;
            scalePaddingTotal = 0;
        } else {
            incrementSize = _scalePadding;
            scalePaddingTotal = 0;
        }
        
        int currentScaleValue = _scale;
        currentPosition = 0;
        
        graphics.clear();
        graphics.setColor( 0x000000 );
        // Stopping once the value falls to scale % increment draws exactly scale / increment
        // marks, the count calcHeight assumes. For example, scale 11 with increment 3 draws 11, 8
        // and 5.
        remainder = _scale % _increment;
        
        // Marks are drawn from the top down, starting at the scale value and spaced incrementSize
        // apart.
        while ( currentScaleValue > remainder ) {
            // Draw the horizontal tick
            graphics.fillRect( scalePaddingTotal, currentPosition, 6, 2 );
            
            // Draw the corresponding scale value
            if ( _showScale ) {
                graphics.drawText( Integer.toString( currentScaleValue ), 0,
                    currentPosition );
            }
            currentScaleValue -= _increment;
            currentPosition += incrementSize;
        }
        
        // Step past the 6-pixel tick so the vertical line sits at its right end.
        scalePaddingTotal += 6;
        
        // Draw the vertical scale line
        graphics.fillRect( scalePaddingTotal, 0, 2, _height );
        
        // The last bar goes furthest right, so the first bar sits just past the scale line.
        scalePaddingTotal += 2 + ( _values.length - 1 ) * ( _barWidth + _barPadding );
        
        // Bars are drawn from the last value to the first. After each bar, x shifts by barWidth +
        // barPadding.
        for ( int i = _values.length - 1; i >= 0; --i ) {
            graphics.setColor( _colors[ i ] );
            // The bar top is scaled over height - 2. Multiplying before dividing keeps integer
            // precision. For example, height 42, value 5 and scale 10 give top = 42 - 40 * 5 / 10
            // = 22 and bar height 42 - 22 - 2 = 18.
            currentPosition = _height -
                ( ( ( _height - 2 ) * _values[ i ] ) /
                _scale );
            remainder = _height - currentPosition - 2;
            graphics.fillRect( scalePaddingTotal, currentPosition,
                               _barWidth, remainder );
            
            scalePaddingTotal -= ( _barWidth + _barPadding );
        }
    }
    
    
    
    /**
     * Gets the horizontal spacing in pixels between bars
     * @return The horizontal spacing in pixels between bars
     */
    public int getBarPadding()
    {
        return _barPadding;
    }
    
    
    
    /**
     * @return The width in pixels of each bar
     */
    public int getBarWidth()
    {
        return _barWidth;
    }
    
    
    
    /**
     * @return The scale increment
     */
    public int getIncrement()
    {
        return _increment;
    }
    
    
    
    /**
     * @return The scale value for this field
     */
    public int getScale()
    {
        return _scale;
    }
    
    
    
    /**
     * @return The size in pixels of a mark on the scale portion of the field
     */
    public int getScalePadding()
    {
        return _scalePadding;
    }
    
    
    
    /**
     * Gets if the scale for this graph is visible or not
     * @return If the scale for this graph is visible or not
     */
    public boolean isScaleVisible()
    {
        return _showScale;
    }
    
    
    
    /**
     * Sets the horizontal spacing in pixels between bars
     * @param barPadding The horizontal spacing in pixels between bars
     */
    public void setBarPadding( int barPadding )
    {
        // The check runs only on a change, since the current value already passed validation.
        if ( _barPadding != barPadding ) {
            switch ( barPadding ) {
                case PADDING_NONE:    // fall through
                case PADDING_LOW:     // fall through
                case PADDING_MEDIUM:  // fall through
                case PADDING_HIGH:
                    break;
                default:
                    throw new IllegalArgumentException(
                        "Invalid bar padding specified" );
            }
            
            _barPadding = barPadding;
            // Only the width depends on bar padding.
            _width = calcWidth();
        }
    }
    
    
    
    /**
     * @param barWidth The width in pixels of each bar
     */
    public void setBarWidth( int barWidth )
    {
        if ( _barWidth != barWidth ) {
            if ( barWidth <= 0 ) {
                throw new IllegalArgumentException(
                    "Bar width must be greater than 0." );
            }
            
            _barWidth = barWidth;
            _width = calcWidth();
        }
    }
    
    
    
    /**
     * Sets values and colors for a BarGraphField. The number of colors and
     * values must match. Values which are set larger than the scale will
     * cause an IllegalArgumentException.
     * @param values Values which indicate the size and number of segments
     * @param colors Colors which will fill the segments of the bar
     */
    public void setGraphData( int[] values, int[] colors )
    {
        // This overrides GraphField.setGraphData to add the checks and recompute both sizes.
        // Validation precedes assignment, so a rejected call keeps the old data.
        if ( !Arrays.equals( _values, values ) ||
             !Arrays.equals( _colors, colors ) ) {
            if ( values.length != colors.length ) {
                throw new IllegalArgumentException(
                    "Non matching array lengths for bars and colors." );
            }
            
            for ( int i = values.length - 1; i >= 0; --i ) {
                if ( values[ i ] > _scale ) {
                    throw new IllegalArgumentException( "Value greater than scale." );
                }
            }
            
            _values = values;
            _colors = colors;
            _width = calcWidth();
            _height = calcHeight();
        }
    }
    
    
    
    /**
     * @param increment The scale increment value
     */
    public void setIncrement( int increment )
    {
        if ( _increment != increment ) {
            if ( increment <= 0 ) {
                throw new IllegalArgumentException(
                    "Increment must be greater than 0." );
            }
            
            _increment = increment;
            // Only the height depends on the increment.
            _height = calcHeight();
        }
    }
    
    
    
    /**
     * Determines the maximum size of a bar
     * @param scale The comparison value for the size of the bars
     */
    public void setScale( int scale )
    {
        if ( _scale != scale ) {
            if ( scale <= 0 ) {
                throw new IllegalArgumentException(
                    "Scale must be greater than 0." );
            }
            
            // A scale smaller than any current value is rejected before anything changes.
            for ( int i = _values.length - 1; i >= 0; --i ) {
                if ( _values[ i ] > scale ) {
                    throw new IllegalArgumentException( "Value greater than scale." );
                }
            }
            
            _scale = scale;
            // The width changes too, because the scale label's text width depends on the scale.
            _width = calcWidth();
            _height = calcHeight();                    
        }
    }
    
    
    
    /**
     * Sets the size in pixels of a mark on the scale portion of the field
     * @param scalePadding The size of a mark in pixels on the scale portion of
     * the field
     */
    public void setScalePadding( int scalePadding )
    {
        if ( _scalePadding != scalePadding ) {
            switch ( scalePadding ) {
                case PADDING_NONE:    // fall through
                case PADDING_LOW:     // fall through
                case PADDING_MEDIUM:  // fall through
                case PADDING_HIGH:
                    break;
                default:
                    throw new IllegalArgumentException(
                        "Invalid scale padding specified" );
            }            
            
            _scalePadding = scalePadding;
            // Only the height depends on scale padding.
            _height = calcHeight();
        }
    }
    
    
    
    /**
     * Sets the scale to be visible or not
     * @param set Determines if the scale will be displayed
     */
    public void setScaleVisible( boolean set )
    {
        if ( _showScale != set ) {
            // Toggling the scale changes both the label column width and the mark spacing.
            _showScale = set;
            _width = calcWidth();
            _height = calcHeight();
        }
    }

}
