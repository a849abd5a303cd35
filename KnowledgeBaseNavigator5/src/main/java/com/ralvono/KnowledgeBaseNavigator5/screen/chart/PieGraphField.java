package com.ralvono.KnowledgeBaseNavigator5.screen.chart;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.util.Arrays;

public class PieGraphField extends GraphField {

	public static final int PADDING_NONE = 0;
	public static final int PADDING_LOW = 4;
	public static final int PADDING_MEDIUM = 8;
	public static final int PADDING_HIGH = 12;

	private int _padding;

	/**
	 * Creates a new PieGraphField object
	 * 
	 * @param values
	 *            An array containing the values (as percentages); length must
	 *            match that of the colors array
	 * @param colors
	 *            An array containing the colors; length nust match that of the
	 *            values array
	 * @param graphWidth
	 *            The width of the resulting graph; must be greater than 0
	 * @param graphHeight
	 *            The height of the resulting graphs; must be greater than 0
	 */
	public PieGraphField(int[] values, int[] colors, int graphWidth, int graphHeight) {
		this(values, colors, graphWidth, graphHeight, PADDING_MEDIUM);
	}

	/**
	 * Creates a new PieGraphField object
	 * 
	 * @param values
	 *            An array containing the values (as percentages); length must
	 *            match that of the colors array
	 * @param colors
	 *            An array containing the colors; length nust match that of the
	 *            values array
	 * @param graphWidth
	 *            The width of the resulting graph; must be greater than 0
	 * @param graphHeight
	 *            The height of the resulting graphs; must be greater than 0
	 * @param gapPadding
	 *            The padding value specifying the amount of padding to use
	 *            between the slices of the pie; must be either PADDING_NONE,
	 *            PADDING_LOW, PADDING_MEDIUM or PADDING_HIGH
	 */
	public PieGraphField(int[] values, int[] colors, int graphWidth, int graphHeight, int gapPadding) {
		// The size is checked before the arrays. A null values or colors array throws
		// NullPointerException here.
		if (graphWidth <= 0 || graphHeight <= 0)
			throw new IllegalArgumentException("Width and height must be greater than 0.");
		else if (values.length != colors.length)
			throw new IllegalArgumentException("Non matching array lengths for values and colors.");
		else {
			// Padding must be a valid value
			switch (gapPadding) {
			// Only the four padding constants are accepted; any other number throws. No fields are
			// set unless every check passes.
			case PADDING_NONE:
			case PADDING_LOW:
			case PADDING_MEDIUM:
			case PADDING_HIGH:
				this._values = values;
				this._colors = colors;
				this._width = graphWidth;
				this._height = graphHeight;
				this._padding = gapPadding;
				break;
			default:
				throw new IllegalArgumentException("Invalid padding specified");
			}
		}
	}

	protected void paint(Graphics graphics) {
		int startX = 0;
		int rotation = 0;
		int endX = 0;
		int sweepAngle = 0;
		// The pie is drawn inside the field, inset by the padding on each side. For example, a
		// width of 100 with PADDING_MEDIUM draws 84 wide.
		int gWidth = this._width - (this._padding * 2);
		int gHeight = this._height - (this._padding * 2);
		int length = this._values.length;

		// Clear any effects leftover
		graphics.clear();

		// Loop through each of the sets of values and corresponding colors
		for (int i = 0; i < length; i++) {
			// Draw the pie slice
			graphics.setColor(this._colors[i]);
			if (this._values[i] > 0) {
				// A percentage becomes degrees, with the padding taken off to leave a gap. For
				// example, 25% gives (int)90.0 - 8 = 82 degrees.
				endX = (int) (this._values[i] * 3.6) - this._padding;
			} else if (this._values[i] == 0) {
				// A zero value still gets a 3 degree sliver, less the padding. That sweep can be
				// negative once the padding is larger than 3.
				endX = 3 - this._padding;
			} else {
				// A negative value is drawn by its absolute size.
				endX = (int) ((this._values[i] * -1) * 3.6) - this._padding;
			}

			startX = 0;
			rotation = 0;

			// Depending on which quadrant the slice starts in, the pie is offset by the padding on
			// x, y or both, so that slices pull apart from each other.
			if (sweepAngle < 90 && endX < 90) {
				startX = this._padding;
			} else if (sweepAngle >= 90 && sweepAngle < 180 && endX > 180) {
				rotation = this._padding;
			} else if (sweepAngle >= 180 && sweepAngle < 270) {
				rotation = this._padding;
			} else if (sweepAngle >= 270) {
				startX = this._padding;
				rotation = this._padding;
			}

			graphics.fillArc(startX, rotation, gWidth, gHeight, sweepAngle, endX);

			// Draw the initial line of the pie'ish slice; helps accentuate the difference and is a design element
			graphics.setColor(Color.BLACK);
			graphics.drawArc(startX, rotation, gWidth, gHeight, sweepAngle, endX);

			// The next slice starts after this slice plus its gap. Slice angles come from the
			// values and are not checked against 360 here.
			sweepAngle += (endX + this._padding);
		}
	}

	/**
	 * Updates the values and colors used to draw the graph. Length of val and
	 * color arrays must be the same.
	 * 
	 * @param newValues
	 *            The array of values to be used
	 * @param newColors
	 *            The array of colors to be used
	 * @throws IllegalArgumentException
	 *             if values and colors are different lengths, or total is not
	 *             100
	 */
	public void setGraphData(int[] newValues, int[] newColors) {
		// Don't do anything if they are the same
		if (Arrays.equals(this._values, newValues) && Arrays.equals(this._colors, newColors))
			return;
		else {
			// Make sure lengths are the same
			if (newValues.length != newColors.length)
				throw new IllegalArgumentException("Non matching array lengths for values and colors.");

			// Unlike the constructor, this method requires the values to total exactly 100. It
			// also throws on a length mismatch, but only when the data has changed.
			int sum = 0;

			// Find the sum of all values
			for (int i = newValues.length - 1; i >= 0; i--)
				sum += newValues[i];

			// Check if sum is correct
			if (sum != 100)
				throw new IllegalArgumentException("Total of all values does not equal 100.");

			// If we got this far everything is ok so update
			this._values = newValues;
			// The caller's arrays are stored directly, not copied.
			this._colors = newColors;
		}
	}
}
