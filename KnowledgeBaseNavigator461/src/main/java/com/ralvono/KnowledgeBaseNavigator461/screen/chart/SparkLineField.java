/*
 * Draws one or more series of float values as dot-and-line charts that share one vertical scale.
 * paint clears the surface and calls initializePoints, which scans every series to set plotWidth,
 * plotHeight and the shared minSize/maxSize. It then calls drawPoints once per series. drawPoints
 * spaces the points evenly across plotWidth, gets each y from calculateYPosition and can label the
 * last point. The size fields must be set by initializePoints before drawing, since
 * calculateYPosition reads them. Width and height fall back to the active screen's size when not
 * positive.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.chart;

import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import java.util.Vector;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.FontFamily;
import net.rim.device.api.ui.Graphics;

public class SparkLineField extends GraphField
{
    /**
     * Added to _height only when calculateYPosition handles a scale whose maximum is zero.
     */
    private int xIndex = 2;
    private static final int PADDING_START = 45;
    private static final int PADDING_TOP = 5;
    private final static int Y_AXIS_POINTS = 7;
    private int plotHeight;
    private int plotWidth;
    /**
     * Scale limits, recomputed on every paint by initializePoints and read by calculateYPosition
     * and getYValue.
     */
    private float maxSize;
    private float minSize;
    private int yTickSpace;
    /**
     * Each element is a float[] series; its position picks the line colour.
     */
    private Vector mValues;
    private int _pointSize;
    private String mTitle;
    private boolean mShowCurentValue;
    /**
     * Graphics of the latest paint, kept so drawPoints can draw without taking it as a parameter.
     */
    private Graphics graphics;

    public SparkLineField(Vector values,int pointSize,String title,boolean showCurrentValue,int width,int height)
    {
        mValues = values;
       	_pointSize = pointSize;
       	// Non-positive sizes mean "fit the active screen"; the width keeps a 5-pixel margin.
       	if (width>0)
       		_width= width;
       	else
       		_width = MyApplication.getInstance().getActiveScreen().getWidth() -5;
       	if (height>0)
       		_height = height;
       	else
       		_height = MyApplication.getInstance().getActiveScreen().getHeight();
       	mTitle = title;
       	mShowCurentValue = showCurrentValue;
    }
    
    protected void paint(Graphics graphics)
    {
    	// Keeps the Graphics handed to the current paint and draws this paint through that
    	// object.
    	if (this.graphics != graphics)
    	{
    		this.graphics = graphics;
    		this.graphics.clear();
    	}
    	
    	this.graphics.clear();
    	this.graphics.setColor(Color.BLACK);

        // Must run before drawPoints, since it sets the plot size and scale that
        // calculateYPosition uses.
        initializePoints();

        if (mValues.size() > 0)
        	for (int i = 0; i < mValues.size(); i++)
        		drawPoints((float[]) mValues.elementAt(i),i);
    }

    /**
     * Returns the label for tick 1 (top) to 7 (bottom). With a non-negative scale and maxSize 70,
     * temp is 10, giving 70, 60, 50, 40, 30, 20, 10. With a signed scale of -12..12, ticks is 4
     * and temp is 3, giving 12, 9, 6, 0, -6, -9, -12.
     */
    protected int getYValue(int point)
    {
        int ticks = Y_AXIS_POINTS;
        if (maxSize < Y_AXIS_POINTS)
            return point;

        if (minSize < 0)
        {
            ticks -= 3;
        }
        int temp = (int) (maxSize / ticks);
        switch (point)
        {
        case 1:
            return (int) maxSize;
        case 2:
            return minSize < 0 ? temp * 3 : temp * 6;
        case 3:
            return minSize < 0 ? temp * 2 : temp * 5;
        case 4:
            return minSize < 0 ? 0 : temp * 4;
        case 5:
            return minSize < 0 ? -(temp * 2) : temp * 3;
        case 6:
            return minSize < 0 ? -(temp * 3) : temp * 2;
        case 7:
            return minSize < 0 ? (int) minSize : temp;
        default:
            return 0;
        }
    }

    protected void initializePoints()
    {
    	if (mValues==null || mValues.size()==0)
    		return;
    	
        // Reserves 47 pixels of each dimension; a 300-wide field plots over 253 pixels.
        plotWidth = _width - 45 - 2;
        plotHeight = _height - 45 - 2;
        minSize = Integer.MAX_VALUE;
        maxSize = -Integer.MAX_VALUE;
        for(int i =0;i<mValues.size();i++)
        {
            float[] v = (float[])mValues.elementAt(i);
            for (int j=0;j<v.length;j++)
            {
	            if (v[j] > maxSize)
	                maxSize = v[j];
	
	            if (v[j] < minSize)
	                minSize = v[j];
	            
            }
        }
        
        // The scale is at least 0..7, so the series {1, 3} is drawn against 0..7.
        if (maxSize < Y_AXIS_POINTS)
            maxSize = Y_AXIS_POINTS;
        
        if (minSize > 0)
            minSize = 0;

        // Make the scale symmetric around zero when negative values are present
        double possMaxSize = (minSize < 0) ? minSize * -1 : maxSize;
        // The larger magnitude wins on both sides. For {-4, 2}, max becomes 7, so the scale is
        // -7..7. For {-12, 5}, the scale is -12..12.
        if (maxSize > possMaxSize)
        {
            minSize = maxSize * -1;
        }
        else
        {
            maxSize = (float) possMaxSize;
        }
    }

    protected double calculateYPosition(float value)
    {
        int paddingbottom = 5; 
        
        if (minSize < 0)
        {
            paddingbottom = 5;
        }

        // Avoids dividing by zero in the percentage below.
        if (maxSize==0 && minSize==0)
        	return 0;
        
        // The value as a percentage of maxSize; negatives are flipped so only the distance is
        // kept.
        double absoluteValue = 100 * value / maxSize;
        if (value < 0)
        {
            absoluteValue *= -1;
        }
        double _y = 0;
        if (absoluteValue > 0)
        {
            // A signed scale centres zero at plotHeight/2. With plotHeight 100 and maxSize 12, the
            // value 6 maps to 50-25+5=30 and -6 maps to 50+25+5=80.
            if (minSize < 0)
            {
                if (value >= 0)
                {
                    _y += (plotHeight / 2 - (absoluteValue / 100) * (plotHeight / 2)) + paddingbottom;
                }
                else
                {
                    _y += (plotHeight / 2 + (absoluteValue / 100) * (plotHeight / 2)) + paddingbottom;
                }
            }
            else
            {
                 // The maximum goes on the top padding. Otherwise, with maxSize 10 and plotHeight
                 // 100, the value 4 maps to 5+(100-40)=65.
                 if (value==maxSize)
                	 _y = PADDING_TOP + (value==0 ? (plotHeight) : 0);
                 else
                	 _y = PADDING_TOP + (plotHeight - ((absoluteValue / 100) * plotHeight));
            }
        }
        else
        {
            // Zero values land on the middle line of a signed scale, or at the bottom of the plot
            // otherwise.
            if (minSize < 0)
            {
                _y += plotHeight / 2;
            }
            else
            {
            	if (maxSize==0)
            		_y = (_height+xIndex)-(_pointSize/2);
            	else
	                _y = (plotHeight);
            }
        }

        return _y;
    }
    
    protected void drawPoints(float[] values,int visualIndex)
    {
        if (values.length == 0)
            return;

        // With plotWidth 253 and 5 values, the spacing is 63, so x runs 5, 68, 131, 194, 257.
        if (values.length>1)
        	yTickSpace = plotWidth / (values.length-1);
        else
        	yTickSpace = plotWidth;
        
        int newx = 0;
        int newy = 0;
        
        int lastx = 0;
        int y = 0;
        int xDelta = 5;
        boolean firtPoint = true;
        graphics.setColor(Color.RED);
        int visualColorIndex = 0;
        for (int i = 0; i < values.length; i++)
        {
            y = (int) calculateYPosition(values[i]);
            // The segment back to the previous point is drawn first, so the previous dot repainted
            // below covers the line's end.
            if (!firtPoint)
            {
            	graphics.setColor(ChartUtils.getLineColor(visualIndex));
                graphics.drawLine(xDelta, y+(_pointSize/2), lastx, (newy+(_pointSize/2)));
            }

            if (!firtPoint)
            {
                int newy2 = newy + (_pointSize) / 2 - (_pointSize / 2);
                graphics.setColor(ChartUtils.getPointColor(visualColorIndex));
                
                graphics.fillArc(lastx-(_pointSize/2), newy2, _pointSize, _pointSize, 0, 360);
                
                // Overlays a half-width, 2-pixel stripe in the next palette colour on the
                // repainted dot.
                graphics.setColor(ChartUtils.getPointColor(visualColorIndex+1));
                graphics.fillArc(lastx-(_pointSize/2), newy2, (_pointSize/2), 2, 0, 360);
            }
            else
            {
                int newy2 = newy + (_pointSize) / 2 - (_pointSize / 2);
                graphics.setColor(ChartUtils.getPointColor(visualColorIndex));
            }

            // Saved as the start of the next segment.
            lastx = xDelta;
            newy = y;

            firtPoint = false;

            int newy2 = y + (_pointSize) / 2 - (_pointSize / 2);
            graphics.fillArc(xDelta-(_pointSize/2), newy2, _pointSize, _pointSize, 0, 360);

            xDelta = xDelta + yTickSpace;
            
            // Only the last point gets the "title(value)" label, in a font about half the current
            // height. The label starts 90 pixels left of the point, and the font is restored
            // afterwards.
            if (i==values.length-1 && mShowCurentValue)
            {
            	//Put text
		        Font oldFont = graphics.getFont();
		        FontFamily fontFamily = oldFont.getFontFamily();
	            int size = oldFont.getHeight() / 2;
	
	            // Create a smaller font with the same style.
	            Font newFont = fontFamily.getFont(oldFont.getStyle(), size - 1);
	
	            // Set the new font.
	            graphics.setFont(newFont);
	            
	            graphics.setColor(Color.BLACK);
	            
	            graphics.drawText(mTitle + "(" + values[i] + ")", lastx - 90, newy);
		            
		        graphics.setFont(oldFont);
            }
            
            // The point colour index cycles through 0..7, one step per point.
            visualColorIndex++;
            if (visualColorIndex > 7)
            	visualColorIndex = 0;
        }

    }
}
