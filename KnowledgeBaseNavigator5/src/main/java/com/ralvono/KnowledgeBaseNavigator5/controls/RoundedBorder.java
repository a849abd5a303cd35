package com.ralvono.KnowledgeBaseNavigator5.controls;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.decor.Border;

/**
 * Border drawn as nested rounded rectangles, one per pixel of thickness.
 */
public class RoundedBorder extends Border
{
	private int mThickness;
	private int mColor;
	private int mRadius;

	/**
	 * Constructor used to create a Border with the specified values for the
	 * insets, color, corner radius, thickness and style.
	 */
	public RoundedBorder(XYEdges insets, int color, int radius, int thickness, int style)
	{
		super(insets, style);

		mThickness = thickness;
		mColor = color;
		mRadius = radius;
	}

	/**
	 * @see Border#paint(Graphics, XYRect)
	 */
	public void paint(Graphics graphics, XYRect rect)
	{
		// A color of -1 keeps the graphics context's current color.
		if (mColor != -1)
			graphics.setColor(mColor);

		// Each pass steps in by one pixel on every side; for example a thickness of 3 on a
		// 100-wide rect draws widths 100, 98 and 96.
		for (int i = 0; i < mThickness; i++)
		{
			// Inner rounded rectangle.
			graphics.drawRoundRect(rect.x + i, rect.y + i, rect.width - 2 * i, rect.height - 2 * i, mRadius, mRadius);
		}
	}
}
