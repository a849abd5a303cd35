/*
 * Draws one or more float series as a line chart with point markers and labelled axes. paint first
 * calls initializePoints, which sets the plot size and the value range (minSize, maxSize) over all
 * series. It then draws, for each series, the x axis, the y axis and the points through the
 * Graphics object it stored. setTickSpace leaves the horizontal offset of point i in the shared
 * field yTickSpace, and calculateYPosition maps a value to a pixel row. So setTickSpace must run
 * before yTickSpace is read, and initializePoints must run before any drawing.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.chart;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.DateUtil;

import java.util.Date;
import java.util.Vector;

import javax.microedition.global.Formatter;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.FontFamily;
import net.rim.device.api.ui.Graphics;

public class LineGraphField extends GraphField
{
    /**
     * Diameter in pixels of each point marker; half of it centres the markers and the line ends.
     */
    private int	_pointSize;
    /**
     * Plot size, set by initializePoints to the field size minus PADDING_START minus 2, e.g. a
     * width of 300 gives 253.
     */
    private int plotWidth;
    private int plotHeight;
    /**
     * Scratch x coordinate shared by the drawing methods; drawXAxis reads whatever value the
     * previous step left here.
     */
    private int tempX;
    /**
     * Result of setTickSpace: horizontal offset of the current point inside the plot, before the
     * left padding is added.
     */
    private int yTickSpace;
    /**
     * Set to a quarter of plotHeight by drawYNegativeAxis and used as its tick spacing;
     * calculateYPosition also reads it.
     */
    private int xIndex =2;
    /**
     * Value range of all series after initializePoints widens it; most layout choices branch on
     * minSize < 0.
     */
    private float maxSize;
    private float minSize;
    private static final int PADDING_START = 45;
    private static final int PADDING_TOP = 5;
    private static final String LAYOUT_AXIS_X_TOP = "Top";
    private static final String LAYOUT_AXIS_X_BOTTOM = "Bottom";
    private static final String LAYOUT_AXIS_Y_LEFT = "Left";
    private static final String LAYOUT_AXIS_Y_RIGHT = "Right";
    private Vector mValues;
    /**
     * Vector of String[] label arrays; initializePoints reads one per series, setTickSpace reads
     * only the first.
     */
    private Vector mTimeValues;
    /**
     * Graphics from the latest paint, used by every drawing helper.
     */
    private Graphics graphics;
    private String mXaxisPosition;
    private String mYaxisPosition;
    /**
     * Earliest and latest label dates, filled by setTickSpace and kept across paints once set.
     */
    protected Date mMinDateTime = null;
    protected Date mMaxDateTime = null;
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative, so these two starting
     * values only mark "not yet set".
     */
    protected float mMinElement = Float.MAX_VALUE;
    protected float mMaxElement = Float.MIN_VALUE;
    /**
     * Labels drawn at the two ends of the x axis.
     */
    protected String  mXStart ="";
    protected String  mXEnd="";
    
    public LineGraphField(Vector values, Vector alltimeStamp, int pointSize,String xaxis, String yaxis, int width, int height)
    {
    	this.mValues = values;
    	this._pointSize = pointSize;
    	if(width >0) 
    		_width = width;
		else
		{
			// A width or height of zero or less falls back to the active screen size, with 5 px
			// taken off the width.
			_width = MyApplication.getInstance().getActiveScreen().getWidth()-5;
		}
		if(height >0) 
			_height = height;
		else
		{
			_height = MyApplication.getInstance().getActiveScreen().getHeight();
		}
    	this.mXaxisPosition = xaxis;
    	this.mYaxisPosition = yaxis;
    	this.mTimeValues = alltimeStamp;    
    }

    // Seven ticks on the Y axis when the plot is tall enough, three otherwise
    private int getYaxisPoints()
    {
    	// For example, a plotHeight of 175 gives 25 and so 7 ticks, while 174 gives 24 and so 3.
    	if(plotHeight/7 >= 25)
    		return 7;
    	return 3;
    }
    
    /* (non-Javadoc)
    * @see net.rim.device.api.ui.Field#paint(net.rim.device.api.ui.Graphics)
    */
    protected void paint(Graphics graphics)
    {
    	// A Graphics that differs from the stored one replaces it, so every paint draws through
    	// the current object.
    	if(this.graphics!=graphics)
		{
    		this.graphics = graphics;
			graphics.clear();
		}
		
		this.graphics.clear();
		this.graphics.setColor(Color.BLACK);
		Font f1 = this.graphics.getFont();
		FontFamily fontFamily = f1.getFontFamily();
		// Axis labels use the same font family and style at half the current height, e.g. 10 px
		// for a 20 px font.
		int pt = f1.getHeight()/2;
		Font f2=fontFamily.getFont(f1.getStyle(), pt);
		this.graphics.setFont(f2);
		initializePoints();	
		if(mValues.size()>0)
		{
		// The axes are redrawn for each series, so later series draw over earlier ones.
		for(int l=0;l < mValues.size();l++)
		{
			float[] values = (float[]) mValues.elementAt(l);
    		drawXAxis(values);
			drawYAxis(values);
			drawPoints(values,l);
		}
		}
		
    }
    /**
     * Finds the x offset of point i. With labels it scales the label between the latest and
     * earliest label, with the latest at 0. Without labels the points are spaced evenly.
     */
    private void setTickSpace(float[] values,int i )
	{
			
			if(mTimeValues.size()>0)
			{
				// The first label array serves every series.
				String[] strArray = (String[]) mTimeValues.elementAt(0);
				Date dt = DateUtil.getDate(strArray[i]);
				// The range scan runs while either cache is unset. With all-date labels
				// mMinElement keeps its marker, so the scan repeats on each call.
				if(mMaxDateTime==null || mMinElement==Float.MAX_VALUE)
				{
				for(int d=0; d< strArray.length;d++)
				{
					// A label DateUtil cannot parse as a date is read with Float.parseFloat, which
					// throws NumberFormatException on non-numeric text.
					Date tempDate = DateUtil.getDate(strArray[d]);
					if(tempDate!=null)
					{
						mMinDateTime = mMinDateTime != null && tempDate.getTime() >= mMinDateTime.getTime() ?  mMinDateTime : tempDate;
						mMaxDateTime = mMaxDateTime != null && tempDate.getTime() <= mMaxDateTime.getTime() ?  mMaxDateTime : tempDate;						
					}
					else
					{
						mMinElement = mMinElement != Float.MAX_VALUE && !(Float.parseFloat(strArray[d]) < mMinElement)?  mMinElement : Float.parseFloat(strArray[d]);
						mMaxElement = mMaxElement != Float.MIN_VALUE && !(Float.parseFloat(strArray[d]) > mMaxElement)?  mMaxElement : Float.parseFloat(strArray[d]);
						
					}
				}
				}
				if(dt!=null)
				{	
		            // Example: min at 0 ms, max at 1000 ms, dt at 250 ms and plotWidth 200 give
		            // 750*200/1000 = 150. The product is taken in long arithmetic.
		            long timeDifference = mMaxDateTime.getTime() - mMinDateTime.getTime();
		            if(timeDifference == 0)
		            	yTickSpace = 0;
		            else
					yTickSpace = ((int) (((mMaxDateTime.getTime() - dt.getTime()) * plotWidth
								/ timeDifference)));
				}
				else
				{
					// Example: max 10, min 2, label 4 and plotWidth 200 give (10-4)*200/8 = 150.
					float number = Float.parseFloat(strArray[i]);
					float difference = mMaxElement-mMinElement;
					yTickSpace = ((int) (((mMaxElement - number) * plotWidth
								/ difference)));
				}
				// The x axis end labels are those of the latest (largest) label, drawn at 0, and
				// of the earliest (smallest), drawn at plotWidth.
				if(dt!=null ? dt.getTime()==mMaxDateTime.getTime() : Float.parseFloat(strArray[i])==mMaxElement)
					mXStart = strArray[i];
				if(dt!=null ? dt.getTime()==mMinDateTime.getTime() : Float.parseFloat(strArray[i])==mMinElement)
					mXEnd = strArray[i];
				
			}
			else
			{
				// Example: 5 values and plotWidth 200 give 200/4 = 50 per step, so i = 3 lands at
				// 150. The first point sits at 0 on a left axis and at 5 on a right one, and a
				// single value sits at plotWidth.
				if(values.length >1)
				{
				if(i==0)
				{
					if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))
						yTickSpace = 0;
					else
						yTickSpace = 5;
				}
				else
				{
					yTickSpace = (plotWidth/(values.length-1))*i;
				}
				}
				else
				{
					yTickSpace = plotWidth;
				}
			}
		
	}

	private void drawYAxis(float[] values)
    {
		graphics.setColor(Color.BLACK);
		int posYAxis = 0;
		// Starts at the x axis row: plotHeight+PADDING_TOP for a bottom axis, PADDING_START for a
		// top one.
		int posXVertical = plotHeight+ PADDING_TOP;
		if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_RIGHT))
			posYAxis = (plotWidth -  PADDING_TOP)+ _pointSize/2;
		else
			posYAxis = PADDING_START;;
		graphics.fillRect(posYAxis, 0, 2, getHeight()-PADDING_START+_pointSize/2);
		if(mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
			posXVertical = PADDING_START;
		// Non-negative data gets evenly spaced value ticks. Data with negatives gets four ticks
		// around a zero line at mid-height.
		if(minSize >=0)
		{
			drawYPositiveAxis(posYAxis,posXVertical,values);
		}
		else
		{
			drawYNegativeAxis(posXVertical, values);
		}
    }
    

	private void drawYNegativeAxis(int  posXVertical, float[] values)
	{
		// Example: plotHeight 200 gives xIndex 50, so the rows are 50 and 0 above the middle
		// (maxSize/2, maxSize) and 150 and 200 below it (minSize/2, minSize).
		xIndex = plotHeight/2/2;
		if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_RIGHT))
			tempX = _width-PADDING_START;
		else
			tempX = PADDING_START;
		
		graphics.setColor(Color.BLACK);
		if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))		
			graphics.fillRect(tempX, posXVertical, 2, _height);
		else
			graphics.fillRect(_width-PADDING_START, posXVertical, 2, _height);
		int posY1 = (plotHeight/2) -xIndex;
		int posY2 = posY1 -xIndex;
		int posY3 = (plotHeight/2) +xIndex;
		int posY4 = posY3 +xIndex;
		Formatter detailFormatter = new Formatter();
		graphics.fillRect(tempX, posY1, 5, 3);
		drawYAxisValue(detailFormatter.formatNumber((maxSize/2), 2),tempX,posY1);
		drawYAxisValue(detailFormatter.formatNumber(maxSize, 2),tempX,posY2);
		graphics.fillRect(tempX, posY2, 5, 3);	
		graphics.fillRect(tempX, posY3, 5, 3);
		drawYAxisValue(detailFormatter.formatNumber((minSize/2), 2),tempX,posY3);		
		drawYAxisValue(detailFormatter.formatNumber(minSize, 2),tempX,posY4);
		graphics.fillRect(tempX, posY4, 5, 3);
	}
	
	private void drawYPositiveAxis(int posYAxis,int  posXVertical, float[] values)
	{	
		// -1 makes ticks climb upward from a bottom axis; +1 makes them descend from a top axis.
		int positness =-1;
		 int getYPoints = getYaxisPoints();
		  if(mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
			  positness = 1; 
		  for(int i=0; i< getYaxisPoints();i++)
		  {
			  if(i>0)
			  {
			   posXVertical+= (plotHeight/getYaxisPoints())*positness;
			  graphics.fillRect(posYAxis, posXVertical, 5, 3);
			  }			  
			  if(mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
				  drawYAxisValue(String.valueOf(getYValue(i)),posYAxis,posXVertical-5);
			  else if(i>0)
			  {
				  // getYPoints counts down, so with 3 ticks and a bottom axis the rows going up
				  // read getYValue(2), then getYValue(1), and maxSize goes on the extra row added
				  // after the loop.
				  drawYAxisValue(String.valueOf(getYValue(getYPoints)),posYAxis,posXVertical-5);
			  }
			  getYPoints--;
		  }
		  if(mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_BOTTOM))
		  {
			  posXVertical+= (plotHeight/getYaxisPoints())*positness;
			  drawYAxisValue(String.valueOf(getYValue(0)),posYAxis,posXVertical-5);
		  }
	}

	private void drawYAxisValue(String value, int posY, int posX)
	{
		graphics.setColor(0x00008B);
		// The text x depends only on the axis side: 2 on the left, _width-35 on the right.
		if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))
		graphics.drawText(value, 2, posX);
		else
			graphics.drawText(value,  _width - PADDING_START + 10, posX);
		
	    graphics.setColor(Color.BLACK);    
	}

	protected void drawXAxis(float[] values)
    {
		 if(values.length==0)
		 return;
		 graphics.setColor(Color.BLACK);
		    // With negative data the zero line runs across mid-height, 5 px below plotHeight/2.
		    if(minSize<0)   
		    {
		    	if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_RIGHT))
		    		graphics.fillRect(5, plotHeight/2+5, _width-tempX, 2);
		    	else
		    		graphics.fillRect(PADDING_START, plotHeight/2+5, _width-tempX, 2);
		    }
		    else
		    {
		    	     	
		        	int posY = plotHeight + PADDING_TOP ;           	
		        	if(mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
		        		posY=PADDING_START;
		        	graphics.fillRect(0, posY, _width, 2);             	    	
		    }
		    if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_RIGHT))
       	    	tempX = -10;
       	    else
       	    	tempX = 30;
			for(int i=0; i < values.length; i++) 
	        {

				setTickSpace(values,i);
				tempX = yTickSpace;
				if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))
			 		tempX+= PADDING_START;
			 	graphics.setColor(Color.BLACK);
			 	if(minSize<0)
				   graphics.fillRect(tempX, plotHeight/2, 2, 6);
			 	else
			 	{
			 	    // A tick is drawn at each point except the first, and except the last when the
			 	    // y axis is on the right.
			 	    if(!(i==0 && mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT)) && !((values.length-1)==i && mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_RIGHT)) && i>0 )
			 	    if(mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_BOTTOM))
			 		  graphics.fillRect(tempX, plotHeight, 2, 6);
			 	    else
			 	      graphics.fillRect(tempX, PADDING_START, 2, 6);   
			 	}
	        }
		   
			  graphics.setColor(0x00008B);
			  // The three x labels (start, middle, end) sit 22 px above plotHeight, at 5 for a top
			  // axis, or 22 px above mid-height with negative data.
			  int textY = plotHeight-22;
			  if(mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
				  textY= 5;   
				if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_RIGHT))
					tempX= 5;
				else
					tempX= 45;
				if(minSize<0)
					  textY = plotHeight/2-22;
				// Strips a midnight time from the start label; the "0:00:00"
				// pattern also matches the tail of "00:00:00".
				mXStart = Services.Strings.replace(mXStart,"0:00:00","");
				graphics.drawText(mXStart, tempX, textY);
				
				String result ="";
				if(mMinDateTime!=null)
				{
				// The middle label is the date at half of what DateUtil.Subtract gives for the max
				// and min dates, measured from the min date.
				long dateDiff = DateUtil.Subtract(mMaxDateTime, mMinDateTime)/2;
				Date xThird = new Date(mMinDateTime.getTime()+dateDiff);				
			    String strdate = DateUtil.getFormatInstance().getDateStandarFormat().format(xThird);
			    result = Services.Strings.replace(strdate,"0:00:00","");
				}
				else
				{
					// Example: labels from 2 to 10 give a middle label of 6.0.
					result = String.valueOf(mMinElement+ ((mMaxElement-mMinElement))/2);
				}
				mXEnd = Services.Strings.replace(mXEnd,"00:00:00","");
				// The middle label is centred on plotWidth/2 and the end label right-aligned at
				// plotWidth.
				graphics.drawText(result, plotWidth/2-(graphics.getFont().getAdvance(result) / 2), textY);
				graphics.drawText(mXEnd, plotWidth-(graphics.getFont().getAdvance(mXEnd)), textY);
	           
    }
   
    
    /**
     * Returns the label value of tick position, rounded to 2 decimals. When maxSize is below the
     * tick count, the position itself is returned.
     */
    private float getYValue(int position)
    {
    	float value = 0;
    	int count = getYaxisPoints();
    	if(maxSize < getYaxisPoints())
    	 return position;
        // With negative data the range is cut into 4 steps. Example: max 70, min 0 and 7 ticks
        // give steps of 10, so position 1 is 60 and position 6 is 10; positions past 6 give 0.
        if(minSize < 0)
        	count = 4;
    	float eachYval = (maxSize - minSize)/count;
		switch (position) {
		case 0:
			value = maxSize;
			break;
		case 1:
			value = minSize+(eachYval*(count-1));
			break;
		case 2:
			value = minSize+(eachYval*(count-2));
			break;
		case 3:
			value = minSize+(eachYval*(count-3));
			break;
		case 4:
			value = minSize+(eachYval*(count-4));
			break;
		case 5:
			value = minSize+(eachYval*(count-5));
			break;
		case 6:
			value = minSize+(eachYval*(count-6));
			break;					
		}
		Formatter detailFormatter = new Formatter();
    	// Rounds half up to 2 decimals, e.g. 3.14159 gives 3.14.
    	return (float)(Math.floor(value * 100 + 0.5) / 100);
    }
    
    /**
     * Computes the plot area and the value range of all series
     */
    protected void initializePoints()
    {
    	if ( mValues == null || mValues.size() == 0 )
    		return;

    	// Grid offset including padding
    	plotWidth = (_width - PADDING_START)-2;
    	plotHeight = (_height - PADDING_START)-2;

    	tempX = PADDING_START;
    	minSize = Integer.MAX_VALUE;
    	maxSize = Integer.MIN_VALUE;
    	for(int l=0; l<mValues.size();l++)
    	{
    	float[] values = (float[]) mValues.elementAt(l);
    	String[] strArray;
    	// Without labels each value gets an empty label, so mXStart and mXEnd become "".
    	if(mTimeValues.size()>0)
    	    strArray = (String[]) mTimeValues.elementAt(l);
		else
		{
			strArray = new String[values.length];
			for(int k=0; k< values.length;k++)
			{
				strArray[k] = "";
			}
		}
    	
    	for(int i=0; i< values.length;i++)
    	{
    		if(values[i]>maxSize)
    		 {
    			maxSize = values[i];
    			// With time labels, setTickSpace replaces these by the labels of the x axis ends.
    			mXStart = strArray[i];
    		 }
    		if(values[i]<minSize)
    		{
    			minSize = values[i];
    			mXEnd = strArray[i];
    		}
    	}
    	}
    	// Raising maxSize to at least the tick count keeps values such as 0 to 3 on a 7-tick scale
    	// from 0 to 7.
    	if(maxSize < getYaxisPoints())
    		maxSize = getYaxisPoints();
    	float positiveVal = 0;
    	float negativeVal = 0;
    	if(minSize<0)
    		positiveVal = minSize*-1;
    	else
    		positiveVal = maxSize;
    	negativeVal = maxSize;
    	// With more than one series a range holding negatives is made symmetric about zero.
    	// Example: min -4 and max 10 give min -10; min -12 and max 5 give max 12. Non-negative
    	// ranges are left unchanged.
    	if(mValues.size()>1)
    	{
    		  if(negativeVal > positiveVal)
    		  {
    			  minSize= negativeVal*-1;
    		  }
    		  else
    			  maxSize = positiveVal;
    	}
    	// Negative data forces a bottom x axis whatever the constructor was given.
    	if(minSize<0)
    		mXaxisPosition = LAYOUT_AXIS_X_BOTTOM;
    }
    
  
    
    /**
     * Returns the top row of a point's marker. For min >= 0 the percentage is
     * (value-min)/(max-min). Example: max 100, min 0, value 25 and plotHeight 200 give 25%, so the
     * row is 200-50+moveUp. With negative data, rows are measured from mid-height.
     */
    protected double calculateYPosition(float Yvalue)
	 {
		int moveUp = PADDING_TOP;
		if(minSize >=0)
		{
			if(mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
	 	   	 moveUp = PADDING_START - _pointSize/2;
			else
			   moveUp = PADDING_TOP - _pointSize/2;
		}
		// An all-zero range returns 0 before any division by the zero span.
		if ( maxSize == 0 && minSize == 0 )
		{		
			return 0;
		}
		double result = 0;
		float hightValue = maxSize - minSize;
		float eachValue = maxSize - Yvalue;
		if(minSize<0)
			hightValue = maxSize;
		if(Yvalue<0)
			eachValue = (maxSize- Yvalue*-1);
		else
		{
			if(minSize<0)			
				eachValue = Yvalue;			
		}
		float Ypercentage = 100;
		 if(eachValue>0 && hightValue!=eachValue)
		 {
           if(minSize<0 && Yvalue>=0)
        	   Ypercentage = (eachValue * 100 / hightValue);
           else
        	   Ypercentage = ((hightValue - eachValue) * 100 / hightValue);
           // Percentages above 100 are mirrored, e.g. 120 becomes 80.
           if(Ypercentage>100)
           {
        	   Ypercentage = 100+(100-Ypercentage);
           }
		 }
		 else if(eachValue>0 && hightValue==eachValue)
		 {
			 if(minSize<0)		
			 Ypercentage = 100;
		   else
		     Ypercentage = 0;
		 }
		if(Ypercentage>0)
		{
			if(minSize<0)
			{
				if(Yvalue>=0)
					result = (plotHeight/2)-((Ypercentage*(plotHeight/2))/100)+moveUp;
				else
					result = (plotHeight/2)+((Ypercentage*(plotHeight/2))/100)+moveUp;
			}
			else
			{
				if(Yvalue==maxSize)
					result = moveUp;
			    else
		    result = plotHeight -((Ypercentage*plotHeight)/100) +moveUp; 
			}
		}
		else
		{
			if(minSize<0)
			{
				result = moveUp;
			}
			else
			{
			  if(maxSize==0)
				  result = _height+ xIndex- _pointSize/2;
			  else
				  result = plotHeight;
			}
		}
		return result;
	 }
	

   /**
    * Draws five strokes offset by one pixel to make a line about 3 px thick. The last two
    * parameters are the end point and shadow the fields of the same name.
    */
   protected void drawLine(int tempX,int yPos ,int plotWidth,int plotHeight)
   {
	   graphics.drawLine(tempX, yPos,plotWidth,plotHeight);
	   graphics.drawLine(tempX, yPos-1,plotWidth,plotHeight-1);
	   graphics.drawLine(tempX, yPos+1,plotWidth,plotHeight+1);
	   graphics.drawLine(tempX-1, yPos,plotWidth-1,plotHeight);
	   graphics.drawLine(tempX+1, yPos,plotWidth+1,plotHeight);
   }
       	
    protected void drawPoints(float[] values, int l)
	{
    	if ( values.length == 0 )
    		return;
    	int oldTickSpace = 0;
    	int oldYTicketPos = 0;
    	int topSpace =0;
		int leftSpace = 0;
		if(mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
			topSpace =  PADDING_START;
		if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))
			leftSpace =  PADDING_START;
		else
			leftSpace =  PADDING_TOP;
    	graphics.setColor(0xff0000);
    	int  i=0;
		for(int j=0; j < values.length ; j++)
        {
    		
		    setTickSpace(values,j);
		    int yTickPos = (int)calculateYPosition(values[j]);
    		int yTickSpace = this.yTickSpace;
    		if(mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))
           		 yTickSpace = yTickSpace+ PADDING_START;
			// The previous marker is redrawn after the line so that the line does not cover it,
			// with a small highlight in the next colour.
			if(j > 0 ) // connect to the previous point and redraw it over the line
			{
				graphics.setColor(ChartUtils.getLineColor(l));
				// Both ends are shifted by half the marker size because y is the top of the
				// marker's box.
				drawLine(yTickSpace,yTickPos + _pointSize/2, oldTickSpace, oldYTicketPos+_pointSize/2);         
				graphics.setColor(ChartUtils.getPointColor(i));
                graphics.fillArc(oldTickSpace-_pointSize/2, oldYTicketPos, _pointSize, _pointSize, 0, 360);                                
                graphics.setColor(ChartUtils.getPointColor(i+1));                	
                graphics.fillArc(oldTickSpace-_pointSize/2, oldYTicketPos, _pointSize/2, 2, 0, 360);
			}
			else
			{
				graphics.setColor(ChartUtils.getPointColor(i));
			}
			
			oldTickSpace = yTickSpace;
		
			oldYTicketPos = yTickPos;                
		     graphics.fillArc(yTickSpace-_pointSize/2, yTickPos, _pointSize, _pointSize, 0, 360);             	
			i++;
			// Marker colours cycle through indices 0 to 7.
			if(i>7)
				i=0;			
		}
    			
	}
    	
   }
