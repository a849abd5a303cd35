package com.ralvono.KnowledgeBaseNavigator5.screen.chart;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;

/**
 * Legend with an optional centered title, then one row per non-empty label: a font-height square
 * in the label's color with a white outline, followed by the text.
 */
public class LegendField extends Field
{
  /**
   * Labels for values to be drawn as bars in the graph.
   */
  private String[] _labels;
  
  /**
   * Colors of the bars to be drawn in the graph.
   */  
  private int[] _colors;
  
  /**
   * Font in which the graph object is drawn.
   */  
  private Font _font;
  
  /**
   * Width of the legend needed in pixels.
   */
  private int _width;
  
  /**
   * Height of the legend needed in pixels.
   */  
  private int _height;
  
  /**
   * Color used for the title of the legend.
   */ 
  private int _titleColor;
  
  /**
   * Title of the legend, it is empty if the title is missing.
   */ 
  String _title;
  
  /**
   * Creates a new instance of LegendField.
   * @param title Title of the legend.
   * @param titleColor Color in which the title is drawn.
   * @param labels Array containing labels for the bars in the graph.
   * @param colors Array containing colors for the bars in the graph.  Each 
   * color must correspond to the label at the same index.  In other
   * words, labels[0] is drawn with colors[0], labels[1]
   * is drawn with colors[1], and so on.
   * @param font Font in which the labels are drawn.
   */
  public LegendField(String title, int titleColor, String[] labels, int[] colors, Font font)
  {
    // A null labels or colors array fails here with NullPointerException.
    if(labels.length != colors.length)
    {
      throw new IllegalArgumentException("Non matching array lengths for labels and colors.");
    }    
  
    // set font
    _font = font;

    _titleColor = titleColor;
      
    // A missing title becomes "", which paint skips. Shorter titles are padded equally on both
    // sides toward 30 characters: length 10 gets 10 spaces each side, length 11 gets 9. Titles of
    // 28 characters or more are kept unchanged.
    if (!Services.Strings.hasValue(title))
    	_title = "";
    else{
    	if (title.length()>=28){// long titles are used as they are
    		_title = title;
    	}else{
    		String spaces = StringUtil.GenerateSpaces((30-title.length())/2);
    		_title = spaces +title+spaces;
    	}
    }
    _labels = labels;
    _colors = colors;
        
    _width = calcWidth();
    _height = calcHeight();
  }

  /**
   * Calculates height for the legend field.
   * @return field height.
   */
  private int calcHeight()
  {
    // Example with font height 20 and 3 labels: 60 + 20 * 3 / 2 + 25 = 115. paint uses 1.25 rows
    // per drawn line, so 3 rows plus a title take 100. The title row is reserved even without a
    // title.
    return (_font.getHeight()*_labels.length)+(_font.getHeight()*_labels.length/2)+ (int) (_font.getHeight() * 1.25) ;

  }  
  
  /**
   * Calculate the width needed in pixels to draw the legend according to the
   * properties set before calling this method.
   * @return the width in pixels needed to draw the legend.
   */
  private int calcWidth()
  {
   
    int width = 0;
    for(int i = _labels.length-1; i >=0 ; i--)
    {
      if (_font.getAdvance(_labels[i])>width){
    	  width = _font.getAdvance(_labels[i]);
      }
    }
    
    if (_font.getAdvance(_title)>width){
    	width = _font.getAdvance(_title);
    }
    // Adds room for the color square, whose side is the font height, plus one space before the
    // text.
    width += _font.getAdvance(' ') + _font.getHeight();
    
    return width;
  }
  
  /**
   * Paints the legend on the specified graphic context.
   * @see Field#paint(net.rim.device.api.ui.Graphics)
   */
  protected void paint(Graphics graphics)
  {
	int yOffset = 0;
	int xOffset = 0;
    int labelsCount = _labels.length;
    int fontHeight = _font.getHeight();
    int spaceSize = _font.getAdvance(' ');
    
    // clear the graphics context
    graphics.clear();

    // use the legend font
    graphics.setFont(_font);
    
    if (Services.Strings.hasValue(_title)){
    	int textWidth = _font.getAdvance(_title);    
        // _width is at least the title advance, so the offset is never negative. The padding
        // spaces count toward the centered width.
        xOffset = (_width-textWidth)/2; 
        graphics.setColor(_titleColor);
        graphics.drawText(_title,	xOffset, yOffset);
        yOffset+=(int) (fontHeight * 1.25) ;
    }
    

    
    // Label text starts one space after the square.
    xOffset = fontHeight + spaceSize;
    // loop through the labels and draw rectangle and text
    for(int i = 0; i < labelsCount; i++)
    {
    	// Empty labels draw nothing and take no row, yet each drawn row keeps the color at its own
    	// index.
    	if (Services.Strings.hasValue(_labels[i])){
    		graphics.setColor(_colors[i]);
	        graphics.fillRect(0, yOffset,  fontHeight, fontHeight);
	        graphics.setColor(Color.WHITE);
	        // The outline is drawn after the fill so it stays on top.
	        graphics.drawRect(0, yOffset,  fontHeight, fontHeight);
	        graphics.drawText(_labels[i], xOffset, yOffset);
    		yOffset+=(int) (fontHeight * 1.25) ;    		
    	}
    }
    
    return;
  }
  
  /**
   * Get the current font in which the text labels 
   * for the bars in the graph are drawn.
   * @return the current font used for the labels of the bars in the graph.
   * @see #setFont(Font)
   */
  public Font getFont()
  {
    return _font;
  }
  
  /**
   * Set the font in which the text labels for the bars in the graph are drawn.
   * @param font the font to draw the labels with.
   * @see #getFont()
   */
  public void setFont(Font font)
  {
    // Fonts are compared by reference, so an equal but distinct Font still triggers recalculation.
    if(_font != font)
    {
      // new font so update values.
      _font = font;
      _width = calcWidth();
      _height = calcHeight();
    }
    
    return;
  }
  
  /**
   * Override default layout method and resize the field appropriately.
   * @see Field#layout(int, int)
   */
  protected void layout(int width, int height)
  {
    // Use the width and height of the legend field.  Set to passed in value if
    // available space is smaller than preferred size.
    setExtent(width >= _width ? _width : width, height >= _height ? _height : height);
    
    return;
  }  
}
