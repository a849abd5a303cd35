/*
 * Draws one or more numeric series as a line chart with axes, tick labels and colored dots. Each
 * paint first runs initializePoints to fix the plot size and one value range over all series.
 * Then, for every series, it draws the x axis, the y axis and the points, in that order.
 * Horizontal positions come from setTickSpace, which places each point by its date or number
 * label, or evenly when there are none, and leaves the result in a field. Vertical positions come
 * from calculateYPosition. The drawing helpers share the Graphics, tempX, xIndex and the label
 * range fields, so they rely on this call order.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.chart;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;

import java.util.Date;
import java.util.Vector;

import javax.microedition.global.Formatter;

import net.rim.device.api.i18n.Format;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.FontFamily;
import net.rim.device.api.ui.Graphics;

public class LineGraphField extends GraphField {
    /**
     * Diameter of each dot in pixels; half of it centres dots on their x and shifts line ends and
     * axis lengths.
     */
    private int _pointSize;
    /**
     * Horizontal offset of a point from the plot's left edge, set by setTickSpace and read right
     * after each call; callers add the left padding themselves.
     */
    private int yTickSpace;
    /**
     * Scratch x shared by the drawing helpers. initializePoints sets it to PADDING_START,
     * drawXAxis reads it for the width of the zero line and then overwrites it, and
     * drawYNegativeAxis sets it again, so the value read depends on the call order in paint.
     */
    private int tempX;
    private int plotWidth;
    private int plotHeight;
    /**
     * A quarter of the plot height once drawYNegativeAxis has run; calculateYPosition also reads
     * it.
     */
    private int xIndex = 2;
    /**
     * Value range shared by all series, recomputed by initializePoints on each paint.
     */
    private float graphMax;
    private float graphMin;
    /**
     * Room in pixels kept for the y axis labels and for a top x axis; plotWidth and plotHeight are
     * the field size less this and 2.
     */
    private static final int PADDING_START = 45;
    private static final int PADDING_TOP = 5;
    private static final String LAYOUT_AXIS_X_TOP = "Top";
    private static final String LAYOUT_AXIS_X_BOTTOM = "Bottom";
    private static final String LAYOUT_AXIS_Y_LEFT = "Left";
    private static final String LAYOUT_AXIS_Y_RIGHT = "Right";
    /**
     * Series as float arrays, one line per array.
     */
    private Vector mValues;
    /**
     * String label arrays; each label is read as a date by DateUtil, or else parsed as a float.
     */
    private Vector mTimeValues;
    private String mXaxisPosition;
    private String mYaxisPosition;
    /**
     * Range of the labels, filled in by setTickSpace while not yet set and not reset anywhere in
     * this class.
     */
    protected Date mMinDateTime = null;
    protected Date mMaxDateTime = null;
    protected float mMinElement = Float.MAX_VALUE;
    protected float mMaxElement = Float.MIN_VALUE;
    /**
     * Labels drawn at the left and right ends of the x axis.
     */
    protected String mXStart = "";
    protected String mXEnd = "";

    /**
     * Graphics of the paint in progress, used by every drawing helper.
     */
    private Graphics graphics;

    /**
     * A width or height of 0 or less falls back to the active screen: its width less 5, or its
     * full height.
     */
    public LineGraphField(Vector values, Vector timeValues, int lineThickness, String axisXPosition,
            String axisYPosition, int widthGraph, int heightGraph) {
        super();
        mValues = values;
        _pointSize = lineThickness;

        if (widthGraph > 0)
            super._width = widthGraph;
        else
            super._width = MyApplication.getInstance().getActiveScreen().getWidth() - 5;

        if (heightGraph > 0)
            super._height = heightGraph;
        else
            super._height = MyApplication.getInstance().getActiveScreen().getHeight();
        mXaxisPosition = axisXPosition;
        mYaxisPosition = axisYPosition;
        mTimeValues = timeValues;
    }

    /**
     * Number of y axis ticks: 7 when each of seven steps gets at least 25 pixels, i.e. plotHeight
     * of 175 or more, else 3. For example, plotHeight 200 gives 200 / 7 = 28 and 7 ticks, while
     * 150 gives 21 and 3 ticks.
     */
    private int getYaxisPoints() {
        int points = 7;
        if (plotHeight / 7 >= 25) {
            points = 7;
        } else {
            points = 3;
        }
        return points;
    }

    protected void paint(Graphics graphics) {

        // The Graphics passed in is kept for the drawing of this paint. The helper methods
        // draw through this field, not through their own parameter.
        if (this.graphics == null) {
            this.graphics = graphics;
            graphics.clear();
        }
        this.graphics = graphics;

        this.graphics.clear();

                // Text uses the current font family and style at half the current height, e.g. 20
                // becomes 10.
                this.graphics.setColor(Color.BLACK);
                Font font = this.graphics.getFont();
                FontFamily ff = font.getFontFamily();
                int i = font.getHeight()/2;
                font = ff.getFont(font.getStyle(),i);
                this.graphics.setFont(font);

                // Must run before drawing: it sets the plot size, graphMin, graphMax and tempX,
                // and may move the x axis to the bottom.
                initializePoints();

                // The axes depend only on the shared range, so each series redraws the same axes
                // before its own points.
                if (mValues.size() > 0) {
                    for (int i2 = 0; i2 < mValues.size(); i2++) {
                        drawXAxis((float[]) mValues.elementAt(i2));
                        drawYAxis((float[]) mValues.elementAt(i2));
                        drawPoints((float[]) mValues.elementAt(i2), i2);
                }
            }
    }

    /**
     * Computes the x offset of point pos and leaves it in yTickSpace. With labels, only the first
     * label array is used, for every series. While the cached range is unset, it scans those
     * labels for the earliest and latest date, or the smallest and largest number. It then maps
     * the label so the largest lands at 0 and the smallest at plotWidth, and records the end
     * labels. Without labels, points are spread evenly, dividing before multiplying: with
     * plotWidth 200 and 4 values, the points after the first land at 66, 132 and 198.
     */
    private void setTickSpace(float[] values, int pos) {
        if (mTimeValues.size() > 0) {
            String[] vals = (String[]) mTimeValues.elementAt(0);
            Date val = DateUtil.getDate(vals[pos]);

            if (mMaxDateTime == null || mMinElement == Float.MAX_VALUE) {

                // A label counts as a date when DateUtil.getDate returns one; otherwise it is
                // parsed as a float. The two kinds update separate ranges.
                for (int i = 0; i < vals.length; i++) {
                    Date tempval = DateUtil.getDate(vals[i]);
                    if (tempval != null) {
                        mMinDateTime = (mMinDateTime != null && tempval.getTime() >= mMinDateTime.getTime()) ? mMinDateTime
                                : tempval;
                        mMaxDateTime = (mMaxDateTime != null && tempval.getTime() <= mMaxDateTime.getTime()) ? mMaxDateTime
                                : tempval;
                    } else {

                        mMinElement = (mMinElement != Float.MAX_VALUE && !(Float.parseFloat(vals[i]) < mMinElement)) ? mMinElement
                                : Float.parseFloat(vals[i]);
                        mMaxElement = (mMaxElement != Float.MIN_VALUE && !(Float.parseFloat(vals[i]) > mMaxElement)) ? mMaxElement
                                : Float.parseFloat(vals[i]);
                    }
                }
            }

            if (val != null) {
                long maxmintime = mMaxDateTime.getTime() - mMinDateTime.getTime();
                // A date point sits at a distance from the left proportional to how far it lies
                // before the latest date, so the latest date lands at 0 and the earliest at
                // plotWidth. If every date is equal, maxmintime is 0 and the point lands at 0.
                yTickSpace = maxmintime == 0 ? 0 : (int) ((mMaxDateTime.getTime() - val.getTime()) * plotWidth / maxmintime);
            } else {
                // Numeric labels use the same mapping: labels 1, 2 and 3 with plotWidth 200 give
                // offsets 200, 100 and 0. If all labels are equal, the range is 0, 0f / 0f is NaN
                // and the int cast yields 0.
                float fYvalue = Float.parseFloat(vals[pos]);
                float maxmintime = mMaxElement - mMinElement;
                yTickSpace = (int) ((mMaxElement - fYvalue) * plotWidth / maxmintime);
            }
            // The x axis end labels are those of the latest (largest) label, drawn at 0, and of
            // the earliest (smallest), drawn at plotWidth.
            if (val != null ? val.getTime() == mMaxDateTime.getTime() : Float.parseFloat(vals[pos]) == mMaxElement)
                mXStart = vals[pos];
            if (val != null ? val.getTime() == mMinDateTime.getTime() : Float.parseFloat(vals[pos]) == mMinElement)
                mXEnd = vals[pos];
            
        } else if (values.length > 1) {
            // The first point without time labels sits at 0 for a left axis, whose padding the
            // callers add, and at the padding of a right axis.
            if (pos == 0) {
                if (mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))
                    yTickSpace = 0;
                else {
                    yTickSpace = PADDING_TOP;
                }
            } else
                yTickSpace = plotWidth / (values.length - 1) * pos;
        } else {
            // A single point without labels is drawn at the right end of the plot.
            yTickSpace = plotWidth;
        }
    }

    /**
     * Draws a two pixel wide y axis at PADDING_START, or near plotWidth for a right axis, then its
     * ticks and labels. A negative graphMin switches to the layout centred on zero.
     */
    private void drawYAxis(float[] data) {
        graphics.setColor(Color.BLACK);
        int yaxisPos = PADDING_TOP, lengthYAxis = plotHeight + PADDING_TOP;

        if (mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_RIGHT)) {
            yaxisPos = plotWidth - PADDING_TOP + _pointSize / 2;
        } else {
            yaxisPos = PADDING_START;
        }
        graphics.fillRect(yaxisPos, 0, 2, getHeight() - PADDING_START + _pointSize / 2);

        // With the x axis on top, the ticks start at PADDING_START and walk down; otherwise they
        // start at the bottom of the plot and walk up.
        if (mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
            lengthYAxis = PADDING_START;

        if (graphMin >= 0)
            drawYPositiveAxis(yaxisPos, lengthYAxis, data);
        else
            drawYNegativeAxis(lengthYAxis, data);
    }

    /**
     * Draws four ticks for a range spanning zero, labelled graphMax, graphMax / 2, graphMin / 2
     * and graphMin with two decimals. With plotHeight 200, xIndex is 50 and the ticks sit at y 0,
     * 50, 150 and 200, while drawXAxis puts the zero line near the middle.
     */
    private void drawYNegativeAxis(int lengthYAxis, float[] data) {
        xIndex = (plotHeight / 2) / 2;

        int Yindex = plotHeight / 2 - xIndex;
        // The axis x is kept in tempX, which the tick marks below use and drawXAxis reads on its
        // next call.
        if (mYaxisPosition.equalsIgnoreCase("Right"))
            tempX = super._width - PADDING_START;
        else
            tempX = PADDING_START;

        graphics.setColor(Color.BLACK);
        if (mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))
            graphics.fillRect(tempX, lengthYAxis, 2, super._height);
        else
            graphics.fillRect(super._width - PADDING_START, lengthYAxis, 2, super._height);

        Yindex = plotHeight / 2 - xIndex;
        Formatter formatter = new Formatter();

        graphics.fillRect(tempX, Yindex, 5, 3);
        
        drawYAxisValue(formatter.formatNumber(graphMax / 2, 2), tempX, Yindex);

        graphics.fillRect(tempX, Yindex - xIndex, 5, 3);        
        drawYAxisValue(formatter.formatNumber(graphMax, 2), tempX, Yindex - xIndex);

        Yindex = plotHeight / 2 + xIndex;
        graphics.fillRect(tempX, plotHeight / 2 + xIndex, 5, 3);
        drawYAxisValue(formatter.formatNumber(graphMin / 2, 2), tempX, Yindex);

        graphics.fillRect(tempX, plotHeight / 2 + xIndex + xIndex, 5, 3);
        drawYAxisValue(formatter.formatNumber(graphMin, 2),tempX, plotHeight / 2 + xIndex + xIndex);
    }

    /**
     * Walks the ticks in steps of plotHeight / tick count: downward (img 1) under a top x axis,
     * upward (img -1) above a bottom one. On top, getYValue(0), which is graphMax, labels the
     * start and the labels then descend. At the bottom, x counts down from the tick count, so the
     * labels read getYValue(count - 1) to getYValue(1) going up, and a final unticked step adds
     * graphMax. With 7 ticks, plotHeight 200 and a start of 205, labels sit 28 pixels apart and
     * the last step ends at y 9.
     */
    private void drawYPositiveAxis(int yaxisPos, int lengthYAxis, float[] data) {
        int img = -1;
        if (mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
            img = 1;
        int x = getYaxisPoints();
        for (int i = 0; i < getYaxisPoints(); i++) {
            if (i > 0) {
                lengthYAxis = lengthYAxis + (plotHeight / getYaxisPoints()) * img;
                graphics.fillRect(yaxisPos, lengthYAxis, 5, 3);
            }

            if (mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
                drawYAxisValue(String.valueOf(getYValue(i)), yaxisPos, lengthYAxis - 5);
            else {
                if (i > 0)
                    drawYAxisValue(String.valueOf(getYValue(x)), yaxisPos, lengthYAxis - 5);
            }
            x--;
        }
        if (mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_BOTTOM)) {
            lengthYAxis = lengthYAxis + (plotHeight / getYaxisPoints()) * img;
            drawYAxisValue(String.valueOf(getYValue(0)), yaxisPos, lengthYAxis - 5);
        }
    }

    /**
     * Draws a label in dark blue at the given y, at x 2 for a left axis or else at _width -
     * PADDING_START + 10, then restores black for the fills that follow.
     */
    private void drawYAxisValue(String textval, int xaxispos, int yaxispos) {
        graphics.setColor(0x00008B);
        if (mYaxisPosition.equalsIgnoreCase("Left"))
            graphics.drawText(textval, 2, yaxispos);
        else {
            graphics.drawText(textval, super._width - PADDING_START + 10, yaxispos);
        }
        graphics.setColor(Color.BLACK);
    }

    /**
     * Draws the x axis line, a tick per point and three labels: start, middle and end. With a
     * negative graphMin, the line is the zero line across the middle of the plot; otherwise it
     * spans the full width at the plot bottom, or at PADDING_START for a top axis.
     */
    protected void drawXAxis(float[] data) {
        if (data.length == 0) {
            return;
        }
        graphics.setColor(Color.BLACK);

        if (graphMin < 0) {
            if (mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_RIGHT))
                graphics.fillRect(PADDING_TOP, plotHeight / 2 + PADDING_TOP, super._width - tempX, 2);
            else
                graphics.fillRect(PADDING_START, plotHeight / 2 + PADDING_TOP,super._width - tempX, 2);
        }
        else {
            int lengthXAxis = plotHeight + PADDING_TOP;
            if (mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
                lengthXAxis = PADDING_START;
            graphics.fillRect(0, lengthXAxis, super._width, 2);
        }
        
        if (mYaxisPosition.equalsIgnoreCase("Right"))
            tempX = -10;
        else
            tempX = 20 + 10;
        // setTickSpace must run for each point here, before the labels are drawn, because it also
        // sets mXStart and mXEnd.
        for (int i = 0; i < data.length; i++) {
            setTickSpace(data, i);
            tempX = yTickSpace;

            if (mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))
                tempX = PADDING_START + tempX;

            graphics.setColor(Color.BLACK);
            if (graphMin < 0)
                graphics.fillRect(tempX, plotHeight / 2, 2, 6);
            else {
                // In this branch the first point never gets a tick, nor does the last on a right
                // axis; ticks hang from the bottom of the plot or from PADDING_START.
                if (((i == 0) && (mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT)))
                        || ( ( data.length - 1 == i ) && ( mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_RIGHT) ) ) )
                    continue;
                else {
                	if (i > 0) {
                        if (mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_BOTTOM))
                            graphics.fillRect(tempX, plotHeight, 2, 6);
                        else
                            graphics.fillRect(tempX, PADDING_START, 2, 6);
                    }
                }
            }
        }

        graphics.setColor(0x00008B);
        // Labels sit 22 pixels above the bottom of the plot, at y 5 for a top axis, or 22 pixels
        // above the middle when the range spans zero.
        int gy = plotHeight - 22;
        if (mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
            gy = PADDING_TOP;

        if (mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_RIGHT))
            tempX = PADDING_TOP;
        else
            tempX = PADDING_START;

        if (graphMin < 0)
            gy = plotHeight / 2 - 22;

        mXStart = Services.Strings.replace(mXStart, "0:00:00", "");
        graphics.drawText(mXStart, tempX, gy);

        String mid = "";
        // With date labels, the middle label is the earliest date plus half of DateUtil.Subtract
        // of the latest and earliest. Otherwise it is the numeric midpoint, e.g. labels from 2 to
        // 10 give 6.0.
        if (mMinDateTime != null) {
            long mintime = DateUtil.Subtract(mMaxDateTime, mMinDateTime);
            mintime = mintime / 2;
            Date midtime = new Date(mMinDateTime.getTime() + mintime);
            mid = ((Format) DateUtil.getFormatInstance().getDateStandarFormat()).format(midtime);
            mid = Services.Strings.replace(mid, "0:00:00", "");
        } else {
            mid = String.valueOf(mMinElement + (mMaxElement - mMinElement) / 2);
        }

        mXEnd = Services.Strings.replace(mXEnd,"00:00:00","");
        // The middle label is centred on plotWidth / 2 and the end label is right aligned to
        // plotWidth, both using the font advance.
        graphics.drawText(mid, plotWidth / 2 - (graphics.getFont().getAdvance(mid)/2), gy);
        graphics.drawText(mXEnd, plotWidth - graphics.getFont().getAdvance(mXEnd), gy);
    }

    /**
     * Returns the label for tick plotY, where 0 is graphMax and higher numbers step down toward
     * graphMin by (graphMax - graphMin) / tick count. For graphMin 0, graphMax 70 and 7 ticks, the
     * step is 10, so ticks 0 to 6 give 70, 60, 50, 40, 30, 20 and 10.
     */
    private float getYValue(int plotY) {
        int maxYAxisValue = getYaxisPoints();
        if (graphMax < getYaxisPoints()) {
            return plotY;
        }
        if (graphMin < 0)
            maxYAxisValue = 4;

        float stepY = (graphMax - graphMin) / maxYAxisValue;
        
        float result = 0.0f;
        switch (plotY) {
            case 0:
                result = graphMax;
                break;
            case 1:
                // The multipliers count down from the tick count, which is also the divisor. With
                // 3 ticks only cases 0 to 2 are asked for.
                result = graphMin + stepY * (maxYAxisValue - 1);
                break;
            case 2:
                result = graphMin + stepY * (maxYAxisValue - 2);
                break;
            case 3:
                result = graphMin + stepY * 4;
                break;
            case 4:
                result = graphMin + stepY * 3;
                break;
            case 5:
                result = graphMin + stepY * 2;
                break;
            case 6:
                result = graphMin + stepY;
                break;
        }

        Formatter formatter = new Formatter();

        // The value is rounded to 2 decimals.
        result = (float) Math.floor(result * 100f + 0.5f) / 100f;
        // For example, 12.346 gives floor(1235.1) / 100, which is 12.35.
        return result;
    }

    /**
     * Recomputes the plot size and shared range from every series on each paint. graphMin and
     * graphMax start at opposite extremes so the first value sets both, and mXStart and mXEnd take
     * the labels of the largest and smallest values. graphMax is raised to at least the tick
     * count, so a series peaking at 2 is drawn against a scale up to 3 or 7.
     */
    protected void initializePoints() {
        if (mValues == null || mValues.size() == 0) {
            return;
        }

        plotWidth = super._width - (PADDING_START + 2);
        plotHeight = super._height - (PADDING_START + 2);
        tempX = PADDING_START;
        graphMin = Integer.MAX_VALUE;
        graphMax = -Integer.MAX_VALUE;

        for (int count = 0; count < mValues.size(); count++) {
            float[] data = (float[]) mValues.elementAt(count);
            String [] time;
            // Series without labels get empty strings, so the end labels can still be assigned.
            if( mTimeValues.size() > 0 ){
                time = (String [])mTimeValues.elementAt(count);
                }else{
                	time = new String[data.length];
                	for (int i = 0; i < data.length; i++)
                		time[i] = "";
                }

            for (int i = 0; i < data.length; i++) {
                if (data[i] > graphMax) {
                    graphMax = data[i];
                    // With time labels, setTickSpace replaces these by the labels of the x axis ends.
                    mXStart = time[i];
                }

                if (data[i] < graphMin) {
                    graphMin = data[i];
                    mXEnd = time[i];
                }
            }

        }

        
        if (graphMax < getYaxisPoints())
            graphMax = getYaxisPoints();


        float possibleValue = 0.0f;
        float possibleMinValue = 0.0f;

        // With several series and a negative minimum, either graphMin becomes -graphMax or
        // graphMax becomes -graphMin, whichever widens the range: minimum -3 and maximum 10 give
        // -10 to 10. When graphMin is not negative, both candidates equal graphMax and nothing
        // changes.
        if (graphMin < 0)
            possibleValue = graphMin * -1;
        else
            possibleValue = graphMax;

        possibleMinValue = graphMax;

        // With several series the scale is made symmetric around zero
        if (mValues.size() > 1 ) {
            if (possibleMinValue > possibleValue) {
                graphMin = possibleMinValue * -1;
            } else {
                graphMax = possibleValue;
            }
        }

        // A range that spans zero always puts the x axis at the bottom, overriding the
        // constructor's choice.
        if (graphMin < 0)
            mXaxisPosition = LAYOUT_AXIS_X_BOTTOM;
    }

    /**
     * Maps a value to a y pixel. For a non-negative range, the value's share of graphMax -
     * graphMin is measured up from the bottom of the plot. Example: graphMin 0, graphMax 70, value
     * 35, plotHeight 200 and point size 4 give yLocal 50 and y = 200 - 100 + 3 = 103. graphMax
     * itself goes to the top offset and graphMin to plotHeight.
     */
    protected double calculateYPosition(float value) {
        int yAxispos = PADDING_TOP;
        if (graphMin >= 0) {
            if (mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
                yAxispos = PADDING_START - (_pointSize / 2);
            else
                yAxispos = PADDING_TOP - (_pointSize / 2);
        }

        if (graphMax == 0.0 && graphMin == 0.0)
            return 0;

        double y = 0.0f;
        float max = graphMax - graphMin;
        float min = graphMax - value;

        // For a range spanning zero, the share is taken of graphMax and applied to half the height
        // from the middle: with -10 to 10 and plotHeight 200, 5 maps to 100 - 50 + 5 = 55 and -5
        // maps to 100 + 50 + 5 = 155.
        if (graphMin < 0) {
            max = graphMax;
        }

        if (value < 0) {
            min = graphMax - value * -1.0f;
        } else if (graphMin < 0) {
            min = value;
        }

        // Relative position of the value, as a percentage of the plot height
        float yLocal = 100f;

        if (min > 0 && max != min) {
            yLocal = ( ( ((graphMin < 0 && value >= 0) ? min : max - min) * 100f ) / max );
            // A share above 100 is folded back below it, so 120 becomes 80.
            if (yLocal > 100)
                yLocal = 100f + (100 - yLocal);
        } else if (min > 0 && max == min) {
            if (graphMin < 0)
                yLocal = 100f;
            else
                yLocal = 0f;
        }

        if (yLocal > 0) {
            if (graphMin < 0) {
                if (value >= 0.0) {
                    y = ((plotHeight / 2) - ((yLocal * (plotHeight / 2)) / 100)) ;
                } else {
                    y = ((plotHeight / 2) + ((yLocal * (plotHeight / 2)) / 100));
                }
                y = y + yAxispos;
            } else {
                if (value == graphMax)
                    y = yAxispos;
                else {
                    y = plotHeight - ((yLocal * plotHeight) / 100);
                    y = y + yAxispos;
                }
            }
        } else {
            if (graphMin < 0) {
                y = yAxispos;
            } else if (graphMax == 0.0) {
                y = super._height + xIndex - (_pointSize / 2);
            } else
                y = plotHeight;
        }
        return y;
    }

    /**
     * Strokes the segment five times, once on it and once shifted a pixel up, down, left and
     * right, giving a line about three pixels thick.
     */
    protected void drawLine(int px, int py, int x, int y) {
        graphics.drawLine(px, py, x, y);
        graphics.drawLine(px, py - 1, x, y - 1);
        graphics.drawLine(px, py + 1, x, y + 1);
        graphics.drawLine(px - 1, py, x - 1, y);
        graphics.drawLine(px + 1, py, x + 1, y);

    }

    /**
     * Draws series number it as dots joined by lines. x comes from setTickSpace plus the left
     * padding and y from calculateYPosition. Dots are drawn with their top at y and centred on x,
     * so line ends move down half a dot to meet the centres.
     */
    protected void drawPoints(float[] data, int it) {
        if (data.length == 0) {
            return;
        }

        double y = 0;
        int px = 0, py = 0;
        int yAxispos = 0;
        if (mXaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_X_TOP))
            yAxispos = PADDING_START;
        int xAxispos = 0;
        if (mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))
            xAxispos = PADDING_START;
        else
            xAxispos = PADDING_TOP;

        graphics.setColor(Color.RED);
        
        int count = 0;
        for (int i = 0; i < data.length; i++) {

            setTickSpace(data, i);
            int pointX = yTickSpace;

            if (mYaxisPosition.equalsIgnoreCase(LAYOUT_AXIS_Y_LEFT))
                pointX = PADDING_START + pointX;

            y = calculateYPosition(data[i]);
            // From the second point on, the segment back to the previous point is drawn first. The
            // previous dot is then refilled over it and topped by a two pixel high mark in the
            // next point color, and the current dot takes whichever color was set last.
            if (i > 0) {
                graphics.setColor(ChartUtils.getLineColor(it));
                drawLine(pointX, (int) y + _pointSize / 2, px, py + _pointSize / 2);

                graphics.setColor(ChartUtils.getPointColor(count));
                
                graphics.fillArc(px - (_pointSize / 2), py, _pointSize, _pointSize, 0, 360);
                graphics.setColor(ChartUtils.getPointColor(count + 1));
                graphics.fillArc(px - (_pointSize / 2), py, (_pointSize / 2), 2, 0, 360);
            } else {
                graphics.setColor(ChartUtils.getPointColor(count));
            }

            px = pointX;
            py = (int) y;
            graphics.fillArc(pointX - (_pointSize / 2), (int) y, _pointSize, _pointSize, 0, 360);

            // count cycles from 0 to 7, so the point color index passed to ChartUtils ranges from
            // 0 to 8.
            if (++count > 7) {
                count = 0;
            }
        }
    }
}
