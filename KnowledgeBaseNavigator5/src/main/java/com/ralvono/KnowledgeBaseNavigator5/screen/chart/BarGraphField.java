package com.ralvono.KnowledgeBaseNavigator5.screen.chart;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.util.Arrays;

/**
 * Vertical bar chart: a column of tick marks, labelled when showScale is set, then a 2-pixel axis
 * line, then the bars left to right. The preferred size is fixed by the constructor and
 * setGraphData.
 */
public class BarGraphField extends GraphField
{
  /**
   * Scale padding - No padding between scale increments on axis.
   */
  public static final int PADDING_NONE  = 0;
  /**
   * Scale padding - Low padding between scale increments on axis.
   */
  public static final int PADDING_LOW   = 4;
  /**
   * Scale padding - Medium padding between scale increments on axis.
   */
  public static final int PADDING_MEDIUM = 8;
  /**
   * Scale padding - High padding between scale increments on axis.
   */
  public static final int PADDING_HIGH   = 12;
  
  
  /**
   * Maxininum scale of graph.
   */
  private int _scale;
  
  /**
   * Increment between scale values.
   */
  private int _increment;
  
  /**
   * Width of each bar in pixels.
   */
  private int _barWidth;
  
  /**
   * Padding between bars in pixels.
   */
  private int _barPadding;
  
  /**
   * Padding between scale values in pixels.
   */
  private int _scalePadding;
  
  /**
   * Flag to indicate whether the scale should be shown on the graph.
   */
  private boolean _showScale;

  
  /**
   * Create a new field to graph the specified data.
   * @param values Array containing values for the bars to draw.  The 
   * values used must be positive integers.
   * @param colors Array containing colors for the bars in the graph.  Each 
   * color must correspond to the color of the bar at the same index.  In other
   * words, values[0] is drawn with the color specified by colors[0], values[1]
   * is drawn in colors[1], and so on. 
   * @param scale Maximum value to use as the top of the graph.  The top bar is
   * always drawn with a height equal to scale.  The scale must be a 
   * positive integer.
   * @param increment Values used to value scale on the axis.  The value 
   * entered here must be positive.
   * @param barWidth Width of each bar to draw in pixels.  The value entered 
   * here must be a positive integer.
   * @throws java.lang.IllegalArgumentException If any of these conditions are
   * not met:<LI>scale must be greater than 0</LI>
   * <LI>increment must be greater than 0</LI>
   * <LI>barWidth must be greater than 0</LI>
   * <LI>array lengths of values and colors must match</LI>
   * <LI>all values to be graphed must be less than or equal to scale</LI>
   */
  public BarGraphField(int[] values, int[] colors, int scale, int increment, int barWidth)
  {
    this(values, colors, scale, increment, barWidth, PADDING_MEDIUM, PADDING_MEDIUM, false);
  }
  
  /**
   * Create a new field to graph the specified data.  This constructor creates
   * a graph with a medium sized padding between each bar and between the 
   * values on the axis.
   * @param values Array containing values for the bars to draw.  The 
   * values used must be positive integers.
   * @param colors Array containing colors for the bars in the graph.  Each 
   * color must correspond to the color of the bar at the same index.  In other
   * words, values[0] is drawn with the color specified by colors[0], values[1]
   * is drawn in colors[1], and so on. 
   * @param scale Maximum value to use as the top of the graph.  The top bar is
   * always drawn with a height equal to scale.  The scale must be a 
   * positive integer.
   * @param increment Values used to value scale on the axis.  The value 
   * entered here must be positive.
   * @param barWidth Width of each bar to draw in pixels.  The value entered 
   * here must be a positive integer.
   * @param showScale Flag indicating whether the scale is to be shown on the 
   * axis.
   * @throws java.lang.IllegalArgumentException If any of these conditions are
   * not met:<LI>scale must be greater than 0</LI>
   * <LI>increment must be greater than 0</LI>
   * <LI>barWidth must be greater than 0</LI>
   * <LI>array lengths of values and colors must match</LI>
   * <LI>all values to be graphed must be less than or equal to scale</LI>
   */
  public BarGraphField(int[] values, int[] colors, int scale, int increment, int barWidth, boolean showScale)
  {
    this(values, colors, scale, increment, barWidth, PADDING_MEDIUM, PADDING_MEDIUM, showScale);
  }  
  
  /**
   * Create a new field to graph the specified data.
   * @param values Array containing values for the bars to draw.  The 
   * values used must be positive integers.
   * @param colors Array containing colors for the bars in the graph.  Each 
   * color must correspond to the color of the bar at the same index.  In other
   * words, values[0] is drawn with the color specified by colors[0], values[1]
   * is drawn in colors[1], and so on. 
   * @param scale Maximum value to use as the top of the graph.  The top bar is
   * always drawn with a height equal to scale.  The scale must be a 
   * positive integer.
   * @param increment Values used to value scale on the axis.  The value 
   * entered here must be positive.
   * @param barWidth Width of each bar to draw in pixels.  The value entered 
   * here must be a positive integer.
   * @param barSpacing Padding between each bar. The value must be PADDING_NONE, 
   * PADDING_LOW, PADDING_MEDIUM, or PADDING_HIGH.
   * @param scalePadding Padding between incremental scale values on the axis. 
   * The value must be PADDING_NONE, PADDING_LOW, PADDING_MEDIUM, or PADDING_HIGH.
   * @param showScale Flag indicating whether the scale is to be shown on the 
   * axis.
   * @throws java.lang.IllegalArgumentException If any of these conditions are
   * not met:<LI>scale must be greater than 0</LI>
   * <LI>increment must be greater than 0</LI>
   * <LI>barWidth must be greater than 0</LI>
   * <LI>array lengths of values and colors must match</LI>
   * <LI>all values to be graphed must be less than or equal to scale</LI>
   */
  public BarGraphField(int[] values, int[] colors, int scale, int increment, int barWidth, int barSpacing, int scalePadding, boolean showScale)
  {
    // All checks run before any field is assigned, so a rejected call leaves nothing half set.
    // Scale and increment must be positive because calcHeight and paint divide by and step down by
    // them.
    if(scale <= 0)
    {
      throw new IllegalArgumentException("Scale must be greater than 0.");
    }
    else if(increment <= 0)
    {
      throw new IllegalArgumentException("Increment must be greater than 0.");
    }
    else if(barWidth <= 0)
    {
      throw new IllegalArgumentException("Bar width must be greater than 0.");
    }
    else
    {
      // Check the padding values to ensure spec compliance.
      switch(barSpacing)
      {
        // Only the four PADDING constants pass; any other positive pixel count is rejected.
        case PADDING_NONE:
        case PADDING_LOW:
        case PADDING_MEDIUM:
        case PADDING_HIGH:
        {
          // spacing values are valid.
          break;
        }
        default:
        {
          throw new IllegalArgumentException("Invalid bar padding specified");
        }
      }
      
      switch(scalePadding)
      {
        case PADDING_NONE:
        case PADDING_LOW:
        case PADDING_MEDIUM:
        case PADDING_HIGH:
        {
          // padding values are valid.
          break;
        }
        default:
        {
          throw new IllegalArgumentException("Invalid scale padding specified");
        }
      }     
      
      // Check the color array and values array for matching lengths and 
      // whether values are less than scale.
      if(values.length != colors.length)
      {
        throw new IllegalArgumentException("Non matching array lengths for values and colors.");
      }
      else
      {
        // Only the upper bound is checked, and a value equal to scale is allowed. A null values or
        // colors array fails above with NullPointerException rather than IllegalArgumentException.
        for(int i = values.length - 1; i >= 0; i--)
        {
          if(values[i] > scale)
          {
            // Value is not valid.
            throw new IllegalArgumentException("Value greater than scale.");
          }
        }
      }
    }
    
    // All checks have passed.  Set values and compute the width and height
    // needed to draw the graph.
    _values = values;
    // The arrays are kept by reference, not copied.
    _colors = colors;
    _scale = scale;
    _increment = increment;
    _barWidth = barWidth;
    _barPadding = barSpacing;
    _scalePadding = scalePadding;
    _showScale = showScale;
    // calcWidth and calcHeight read the fields assigned above, so they must run last.
    _width = calcWidth();
    _height = calcHeight();
    
  }  
  
  /**
   * Calculate the width needed in pixels to draw the graph according to the
   * graph properties set before calling this method.
   * @return the width in pixels needed to draw the graph.
   */
  private int calcWidth()
  {
    int width;
    
    // Example without scale: 5 bars of width 20 with medium padding need 10 + 100 + 4 * 8 = 142
    // pixels. An empty values array gives 10 - 8 = 2.
    if(_showScale)
    {
      // width of the scale text + 8 pixels for the ticks and axis + the 
      // width of all the bars together + the width of the bar paddings between 
      // them
      width = Font.getDefault().getAdvance(Integer.toString(_scale)) + 8 + _values.length * _barWidth + (_values.length - 1) * _barPadding;
    }
    else
    {
      // 10 pixels for the ticks and axis, plus the bars and the paddings
      // between them
      width = 10 + _values.length * _barWidth + (_values.length - 1) * _barPadding;
    }
    
    return width;
  }
  
  /**
   * Calculate the height needed in pixels to draw the graph according to the
   * graph properties set before calling this method.
   * @return the height in pixels needed to draw the graph.
   */  
  private int calcHeight()
  {
    int height;
    
    if(_showScale)
    {
      // Adds 2 pixels for the last tick, plus one text row per marker. Integer division matches
      // the markers paint draws: for scale 10 and increment 3, the markers are 10, 7 and 4, giving
      // 2 + 3 * fontHeight.
      height = 2 + Font.getDefault().getHeight() * (_scale / _increment);
    }
    else
    {
      // increments = scale / increment.
      // Increments is the number of markers on the axis.
      
      // spaceBetweenMarkers is the amount of pixels between each tick mark on 
      // the axis.  A tick is 2-pixels high.
      if(_scalePadding == PADDING_NONE)
      {
        // No padding, so use space of 4 pixels so ticks on axis are not
        // stacked on top of each other.
        height = 2 + (4 * (_scale / _increment));
      }
      else
      {
        // The 2 is the height of each tick
        height = 2 + (_scalePadding * (_scale / _increment));
      }
    }
    
    return height;
  }
  
  /**
   * Paint the graph on the specified context.
   * @param g context to draw the graph and the values for the axis on.
   */
  protected void paint(Graphics g)
  {
    g.clear();
    // Black is used for ticks, labels and axis; each bar sets its own color afterwards.
    g.setColor(Color.BLACK);
    
    // offset is the value below which no more markers are drawn when the
    // scale is not a multiple of the increment.
    int x = 0;
    int y = 0;
    int spaceBetweenMarkers;
    // Markers stop above scale % increment, so their count equals scale / increment as in
    // calcHeight.
    int offset = (_scale % _increment);
    
    if(_showScale)
    {
      spaceBetweenMarkers = Font.getDefault().getHeight();
      // Ticks begin 4 pixels before the right edge of the scale value's text, which is drawn at x
      // 0.
      x = Font.getDefault().getAdvance(Integer.toString(_scale)) - 4;
    }
    else if(_scalePadding == PADDING_NONE)
    {
      // No padding, so use space of 4 pixels so ticks on axis are not
      // stacked on top of each other.
      spaceBetweenMarkers = 4;
    }
    else
    {
      spaceBetweenMarkers = _scalePadding;
    }
    
    // Draw the values on the values axis.
    for(int i = _scale; i > offset; i -= _increment)
    {
      // Each tick is 6 wide and 2 high; the first one sits at y 0 next to the scale value.
      g.fillRect(x, y, 6, 2);
      
    
      if(_showScale)
      {
        g.drawText(Integer.toString(i), 0, y);
      }

      y += spaceBetweenMarkers;
    }    
    
    // Draw axis line.
    x += 6; // simple offset in the x direction.
    // Bars start at this same x, so they are painted over the axis line.
    g.fillRect(x, 0, 2, _height);
    
    // Draw bars
    for(int i = 0; i < _values.length; i++)
    {
      g.setColor(_colors[i]);
      
      // Use relative percentages since height is in pixels.
      int barY = _height - ((_height - 2) * _values[i]) / _scale;
      int height = _height - barY - 2;
      g.fillRect(x, barY, _barWidth, height);
      
      // get position for next bar.
      x += (_barWidth + _barPadding);
    }
    
    return;
  }
  
  /**
   * Set the graph data to the specified values.  Note that if you want to 
   * specify another scale, increment, bar width or bar padding, you must
   * create a new field.
   * @see GraphField#setGraphData(int[], int[])
   * @param values Array containing values for the bars to draw.  The 
   * values used must be positive integers.
   * @param colors Array containing colors for the bars in the graph.  Each 
   * color must correspond to the color of the bar at the same index.  In other
   * words, values[0] is drawn with the color specified by colors[0], values[1]
   * is drawn in colors[1], and so on. 
   */  
  public void setGraphData(int[] values, int[] colors)
  {
    // Check if there is nothing to update.
    if(!Arrays.equals(_values, values) || !Arrays.equals(_colors, colors))
    {
      // Check the color array and values array for matching lengths and 
      // whether values are less than scale.
      if(values.length != colors.length)
      {
        throw new IllegalArgumentException("Non matching array lengths for bars and colors.");
      }
      else
      {
        // Scale is fixed after construction, so new values above it are rejected here, as in the
        // constructor.
        for(int i = values.length - 1; i >= 0; i--)
        {
          if(values[i] > _scale)
          {
            // Value is not valid.
            throw new IllegalArgumentException("Value greater than scale.");
          }
        }
      }
      
      // Only reached when the data differs element by element; equal arrays leave the stored
      // references unchanged.
      _values = values;
      _colors = colors;
      
      // update size information
      _width = calcWidth();
      // Width follows the new bar count. Height does not depend on the values, but it is
      // recomputed too.
      _height = calcHeight();      

      return;
    }
  }    
}
