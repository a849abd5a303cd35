// Stand-in for the handheld's API class net.rim.device.api.ui.decor.BorderFactory: simple, rounded and bevel borders.
package net.rim.device.api.ui.decor;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.XYRect;

public final class BorderFactory
{
	private BorderFactory() { }

	public static Border createSimpleBorder(XYEdges edges) { return createSimpleBorder(edges, Border.STYLE_SOLID); }

	public static Border createSimpleBorder(XYEdges edges, int style) { return createSimpleBorder(edges, new XYEdges(0, 0, 0, 0), style); }

	public static Border createSimpleBorder(XYEdges edges, final XYEdges colors, int style)
	{
		return new Border(edges, style)
		{
			public void paint(Graphics g, XYRect r)
			{
				if (getStyle() == STYLE_TRANSPARENT)
					return;
				int old = g.getColor();
				g.setColor(colors.top);
				g.fillRect(r.x, r.y, r.width, getTop());
				g.setColor(colors.bottom);
				g.fillRect(r.x, r.y + r.height - getBottom(), r.width, getBottom());
				g.setColor(colors.left);
				g.fillRect(r.x, r.y, getLeft(), r.height);
				g.setColor(colors.right);
				g.fillRect(r.x + r.width - getRight(), r.y, getRight(), r.height);
				g.setColor(old);
			}
		};
	}

	/** Edge styles are given per edge; the top one is used for all. */
	public static Border createSimpleBorder(XYEdges edges, XYEdges colors, XYEdges styles) { return createSimpleBorder(edges, colors, styles.top); }

	public static Border createRoundedBorder(XYEdges edges) { return createRoundedBorder(edges, Border.STYLE_SOLID); }

	public static Border createRoundedBorder(XYEdges edges, int style) { return createRoundedBorder(edges, Color.BLACK, style); }

	public static Border createRoundedBorder(XYEdges edges, final int color, int style)
	{
		return new Border(edges, style)
		{
			public void paint(Graphics g, XYRect r)
			{
				if (getStyle() == STYLE_TRANSPARENT)
					return;
				int old = g.getColor();
				g.setColor(color);
				int t = Math.max(1, Math.max(getTop(), getLeft())), arc = 2 * t + 6;
				for (int i = 0; i < t; i++)
					g.drawRoundRect(r.x + i, r.y + i, r.width - 2 * i, r.height - 2 * i, arc - 2 * i, arc - 2 * i);
				g.setColor(old);
			}
		};
	}

	public static Border createBevelBorder(XYEdges edges) { return createBevelBorder(edges, new XYEdges(0xC0C0C0, 0x606060, 0x606060, 0xC0C0C0), new XYEdges(0xE0E0E0, 0x404040, 0x404040, 0xE0E0E0)); }

	/**
	 * Inner colors are ignored and a solid border in the outer colors is drawn, unlike the device
	 * class, which paints a bevel.
	 */
	public static Border createBevelBorder(XYEdges edges, XYEdges outerColors, XYEdges innerColors)
	{
		return createSimpleBorder(edges, outerColors, Border.STYLE_SOLID);
	}
}
