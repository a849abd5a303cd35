// Stand-in for the handheld's API class net.rim.device.api.ui.decor.Border: edge widths around a field's padding, and how they are painted.
package net.rim.device.api.ui.decor;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.XYRect;

public abstract class Border
{
	public static final int STYLE_TRANSPARENT = 1;
	public static final int STYLE_SOLID = 4;
	private final XYEdges mEdges;
	private final int mStyle;

	protected Border(XYEdges edges, int style)
	{
		mEdges = new XYEdges(edges);
		mStyle = style;
	}

	public int getTop() { return mEdges.top; }

	public int getRight() { return mEdges.right; }

	public int getBottom() { return mEdges.bottom; }

	public int getLeft() { return mEdges.left; }

	public int getStyle() { return mStyle; }

	/** Paints the border inside the rectangle (the field's whole extent). */
	public abstract void paint(Graphics graphics, XYRect rect);
}
