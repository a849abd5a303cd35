/*
 * Draws a Vector of float[] series as dotted line charts. Each paint clears the canvas, lets
 * initializePoints find one value range across every series, then runs drawPoints per series,
 * which spaces points evenly along x and maps each value to y through calculateYPosition. The
 * range, plot size and tick spacing are fields, so initializePoints must run before drawPoints in
 * the same paint.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.chart;

import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import java.util.Vector;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.FontFamily;
import net.rim.device.api.ui.Graphics;

public class SparkLineField extends GraphField {

	private int plotWidth;
	private int plotHeight;
	/**
	 * After initializePoints, mMax is at least 7 and mMin at most 0, and a negative mMin means the
	 * range is symmetric, mMin == -mMax.
	 */
	private float mMax;
	private float mMin;
	private int yTickSpace;

	private static final int PADDING_START = 45;
	private static final int PADDING_TOP = 5;

	private static final int Y_AXIS_POINTS = 7;

	private Vector mValues;
	private int _pointSize;
	private int xIndex = 2;

	private String mTitle;
	private boolean mShowCurentValue;

	/**
	 * A width or height of zero or less falls back to the active screen's width minus 5, or its
	 * full height.
	 */
	public SparkLineField(Vector aValues, int aPointSize, String aTitle, boolean aShowCurentValue, int aWidth,
			int aHeight) {
		mValues = aValues;
		_pointSize = aPointSize;
		if (aWidth > 0) {
			_width = aWidth;
		}
		else {
			_width = MyApplication.getInstance().getActiveScreen().getWidth() - 5;
		}
		if (aHeight > 0) {
			_height = aHeight;
		}
		else {
			_height = MyApplication.getInstance().getActiveScreen().getHeight();
		}

		mTitle = aTitle;
		mShowCurentValue = aShowCurentValue;
	}

	private Graphics graphics;

	protected void paint(Graphics graphics) {
		// The Graphics received by the current paint is kept; drawPoints draws through
		// this field, not the argument.
		if (this.graphics != graphics) {
			this.graphics = graphics;
			graphics.clear();
		}
		this.graphics.clear();
		this.graphics.setColor(Color.BLACK);

		initializePoints();

		if (mValues.size() > 0) {

			for (int i = 0; i < mValues.size(); i++) {
				float[] aValues = (float[]) mValues.elementAt(i);
				drawPoints(aValues, i);
			}

		}

	}

	/**
	 * Gives the axis label for tick 1 (top) to 7 (bottom), or the tick number itself when mMax is
	 * below 7. For example, mMax 70 and mMin 0 step by 10 to give 70, 60 ... 10. With a negative
	 * mMin the step is mMax/4, so mMax 40 gives 40, 30, 20, 0, -20, -30, then mMin.
	 */
	protected int getYValue(int value) {
		int div = Y_AXIS_POINTS;

		if (mMax < Y_AXIS_POINTS) {
			return value;
		}
		if (mMin < 0) {
			div = 4;
		}
		int aux = (int) (mMax / div);

		switch (value) {
			case 1:
				return (int) mMax;
			case 2:
				if (mMin < 0) {
					return (aux * 3);
				}
				else {
					return (aux * 6);
				}

			case 3:
				if (mMin < 0) {
					return (aux * 2);
				}
				else {
					return (aux * 5);
				}

			case 4:
				if (mMin < 0) {
					return 0;
				}
				else {
					return (aux * 4);
				}

			case 5:
				if (mMin < 0) {
					return -(aux * 2);
				}
				else {
					return (aux * 3);
				}

			case 6:
				if (mMin < 0) {
					return -(aux * 3);
				}
				else {
					return (aux * 2);
				}

			case 7:
				if (mMin < 0) {
					return (int) mMin;
				}
				else {
					return aux;
				}

			default:
				return 0;
		}
	}

	protected void initializePoints() {
		if ((mValues == null) || (mValues.size() == 0)) {
			return;
		}

		plotWidth = _width - PADDING_START - 2;
		plotHeight = _height - PADDING_START - 2;
		// Inverted bounds let the first value seen replace both.
		mMin = Integer.MAX_VALUE;
		mMax = -Integer.MAX_VALUE;

		for (int i = 0; i < mValues.size(); i++) {
			float[] aValues = (float[]) mValues.elementAt(i);
			for (int j = 0; j < aValues.length; j++) {
				if (aValues[j] > mMax) {
					mMax = aValues[j];
				}
				if (aValues[j] < mMin) {
					mMin = aValues[j];
				}
			}
		}

		// Caso de configuracion por defecto seteada por el usuario..
		// Cuando se seteea el default, no trae max > 7 ni min > 0
		if (mMax < Y_AXIS_POINTS) {
			mMax = 7;
		}
		if (mMin > 0) {
			mMin = 0;
		}

		// Make the range symmetric around zero
		float aux = (mMin < 0) ? (mMin * (-1)) : mMax;
		// For example, min -3 and max 10 give aux 3, so mMin becomes -10. With min -20 and max 10,
		// mMin stays -20 and mMax rises to 20.
		if (mMax > aux) {
			mMin = mMax * -1;
		}
		else {
			mMax = aux;
		}

	}

	/**
	 * With a negative mMin, zero sits at plotHeight/2 and a value moves up or down by its share of
	 * mMax, so plotHeight 100 and mMax 10 give 30 for 5 and 80 for -5. Otherwise 5 of 10 gives
	 * 100-50+5=55. Zero falls through to the unpadded branch at the end.
	 */
	protected double calculateYPosition(float aYValue) {
		int aux = (mMin < 0) ? (PADDING_TOP) : (PADDING_TOP);
		if ((mMax == 0) && (mMin == 0)) {
			return 0;
		}

		double aPerc = (aYValue * 100) / mMax;
		if (aYValue < 0) {
			aPerc = aPerc * (-1);
		}

		if (aPerc > 0) {
			if (mMin < 0) {
				if (aYValue >= 0) {
					return (plotHeight / 2) - ((aPerc / 100) * (plotHeight / 2)) + aux;
				}
				else {
					// negativo
					return ((plotHeight / 2) + ((aPerc / 100) * (plotHeight / 2))) + aux;
				}
			}
			else {
				if (aYValue == mMax) {
					if (aYValue == 0) {
						return (aux + plotHeight);
					}
					return aux;
				}
				else {
					return plotHeight - ((aPerc / 100) * plotHeight) + aux;
				}
			}
		}

		if (mMin < 0) {
			return (plotHeight / 2);
		}
		else {
			if (mMax == 0) {
				return _height + xIndex - (_pointSize / 2);
			}
			return plotHeight;
		}
	}

	protected void drawPoints(float[] yValues, int aIndex) {
		if (yValues.length == 0) {
			return;
		}
		boolean first = true;

		// For example, plotWidth 200 with 5 values gives a step of 50, so x runs 5, 55, 105, 155,
		// 205. A single value steps by the full width.
		if (yValues.length > 1) {
			yTickSpace = plotWidth / (yValues.length - 1);
		}
		else {
			yTickSpace = plotWidth;
		}
		int x = 5;
		int y;
		int currX = 0;
		int currY = 0;
		int aPrevX = 0;
		int aPrevY = 0;

		graphics.setColor(Color.RED);
		int aIndexColor = 0;
		for (int i = 0; i < yValues.length; i++) {
			y = (int) calculateYPosition(yValues[i]);

			if (!first) {
				graphics.setColor(ChartUtils.getLineColor(aIndex));
				graphics.drawLine(x, y + (_pointSize / 2), aPrevX, aPrevY + (_pointSize / 2));
			}

			// The previous point is repainted over its line end, with a small inner mark in the
			// next point colour. The current point's fill then uses whichever colour was set last.
			if (!first) {
				currX = aPrevX - (_pointSize / 2);
				currY = aPrevY - (_pointSize / 2) + (_pointSize / 2);

				graphics.setColor(ChartUtils.getPointColor(aIndexColor));
				graphics.fillArc(currX, currY, _pointSize, _pointSize, 0, 360);
				graphics.setColor(ChartUtils.getPointColor(aIndexColor + 1));
				graphics.fillArc(currX, currY, _pointSize / 2, 2, 0, 360);

			}
			else {

				currX = x - (_pointSize / 2);
				currY = aPrevY - (_pointSize / 2) + (_pointSize / 2);

				graphics.setColor(ChartUtils.getPointColor(aIndexColor));

			}

			aPrevX = x;
			aPrevY = y;
			first = false;

			currY = y - (_pointSize / 2) + (_pointSize / 2);
			graphics.fillArc(x - (_pointSize / 2), currY, _pointSize, _pointSize, 0, 360);
			x += yTickSpace;

			// The label uses a font half the current height minus one, drawn 90 pixels left of the
			// point. The original font is restored afterwards.
			if (i == (yValues.length - 1) && mShowCurentValue) {
				Font aFont = graphics.getFont();
				FontFamily aFamily = aFont.getFontFamily();
				int aSize = aFont.getHeight() / 2 - 1;
				Font ret = aFamily.getFont(aFont.getStyle(), aSize);
				graphics.setFont(ret);
				graphics.setColor(Color.BLACK);
				graphics.drawText(mTitle + "(" + yValues[i] + ")", aPrevX - 90, aPrevY);
				graphics.setFont(aFont);
			}

			// Point colours cycle through indexes 0 to 7.
			aIndexColor++;
			if (aIndexColor > 7) {
				aIndexColor = 0;
			}
		}
	}
}
