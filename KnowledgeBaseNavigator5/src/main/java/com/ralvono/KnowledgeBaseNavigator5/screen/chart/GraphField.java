package com.ralvono.KnowledgeBaseNavigator5.screen.chart;

import net.rim.device.api.ui.Field;

/**
 * Base class for all graph fields.
 *
 */
public abstract class GraphField extends Field 
{
  
  /**
   * Values to be drawn as bars in the graph.
   */
  protected int[] _values;
  
  /**
   * Colors of the bars to be drawn in the graph.
   */  
  protected int[] _colors;
  
  /**
   * Width of the graph needed in pixels.
   */
  protected int _width;
  
  /**
   * Height of the graph needed in pixels.
   */  
  protected int _height;
  
  /**
   * Create a new instance of <code>GraphField</code>.  This constructor is 
   * package private.
   */
  GraphField()
  {
    // Package private, so only classes in this package can extend it.
    return;
  }
  
  /**
   * Set the graph data to the specified values.
   * @param values Array containing values for the bars to draw.  The 
   * values used must be positive integers.
   * @param colors Array containing colors for the bars in the graph.  Each 
   * color must correspond to the color of the bar at the same index.  In other
   * words, values[0] is drawn with the color specified by colors[0], values[1]
   * is drawn in colors[1], and so on.
   */
  public void setGraphData(int[] values, int[] colors)
  {
    // This base version stores the arrays by reference without checks and leaves _width and
    // _height as they were. BarGraphField overrides it to validate and resize.
    _values = values;
    _colors = colors;
    return;
  }
  
  /**
   * Get the height needed to draw the graph in pixels.
   * @return the height needed to draw the graph in pixels.
   */
  public int getPreferredHeight()
  {
    // layout uses these sizes as an upper bound and shrinks to the space offered when that is
    // smaller. The drawing itself is not scaled to fit.
    return _height;
  }
  
  /**
   * Get the width needed to draw the graph in pixels.
   * @return the width needed to draw the graph in pixels.
   */  
  public int getPreferredWidth()
  {
    return _width;
  }
  
  /**
   * Override default layout method and resize the field appropriately.
   * @see Field#layout(int, int)
   */
  protected void layout(int width, int height)
  {
    // Use the width and height of graph field.  Set to passed in value if
    // available space is smaller than preferred size.
    setExtent(width >= _width ? _width : width, height >= _height ? _height : height);
    
    return;
  }
}
