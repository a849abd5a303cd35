package com.ralvono.KnowledgeBaseNavigator461.screen.chart;

import net.rim.device.api.ui.Field;

/**
 * The GraphField class is an abstract class and is the parent for all
 * graph fields. Constructing this object is invalid.
 * Derived classes must implement a paint method
 * and should override any mutator which would change a graph's displayed
 * data, since the preferred height and width are kept in this class.
 */



public abstract class GraphField extends Field
{
    protected int[] _values;
    protected int[] _colors;
    
    /**
     * Preferred size, which subclasses must recompute whenever data or settings that affect
     * drawing change.
     */
    protected int _width;
    protected int _height;     
    
    
    
    /**
     * Package-private, so only subclasses in this package can be constructed.
     */
    GraphField()
    {
    }
    
    
    
    //--- Accessors ---
    
    
    
    /**
     * Gets a field's color at an index
     * @param index The index of the declared color whose value is requested
     * @return The color value at an index
     * @throws ArrayIndexOutOfBoundsException if the index is negative
     * or greater than the number of values -1
     */
    public int getColor( int index )
    {
        return _colors[ index ];
    }
    
    
    
    /**
     * @return The field's declared colors.
     */
    public int[] getColors()
    {
        // Returns the stored array itself, so changes to it alter the graph without recomputing
        // its size.
        return _colors;
    }
    
    
    
    /**
     * @param index The index of the declared value
     * @return The value at an index
     * @throws ArrayIndexOutOfBoundsException if the index is negative
     * or greater than the number of values -1
     */
    public int getValue( int index )
    {
        return _values[ index ];
    }
    
    
    
    /**
     * @return This field's declared values
     */
    public int[] getValues()
    {
        return _values;
    }
    
    
    
    /**
     * Sets values and colors for a GraphField.
     * @param values Values which indicate the size and number of segments
     * @param colors Colors which will fill the segments of the bar
     */
    public void setGraphData( int[] values, int[] colors )
    {
        // Only stores the arrays. Subclasses override this to validate the data and recompute
        // _width and _height.
        _values = values;
        _colors = colors;
    }
    
    
    
    /**
     * @return The graph's preferred height
     */
    public int getPreferredHeight()
    {
        return _height;
    }
    
    
    
    /**
     * @return The graph's preferred width
     */
    public int getPreferredWidth()
    {
        return _width;
    }
    
    
    
    /**
     * The layout method ensures that this field does not get set to be a size
     * larger than its calculated preferred height and width.
     * @param width The width to be assigned to the field
     * @param height The height to be assigned to the field
     */
    protected void layout( int width, int height )
    {
        int preferredWidth;
        int preferredHeight;
        
        // Takes the smaller of the offered and preferred size. For example, an offered width of
        // 100 with a preferred width of 142 gives 100.
        preferredWidth =
            ( ( width >= _width ) ? _width : width );
        
        preferredHeight =
            ( ( height >= _height ) ? _height : height );
        
        setExtent( preferredWidth, preferredHeight );
    }


}
