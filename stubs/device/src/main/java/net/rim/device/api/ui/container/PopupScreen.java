// Stand-in for the handheld's API class net.rim.device.api.ui.container.PopupScreen: a bordered screen centred over the screen below, as big as its content.
package net.rim.device.api.ui.container;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;

public class PopupScreen extends Screen
{
	private static final int MARGIN = 16;
	private static final int FRAME = 6;

	public PopupScreen(Manager delegate)
	{
		this(delegate, 0L);
	}

	public PopupScreen(Manager delegate, long style)
	{
		super(delegate, style);
	}

	/** Lays the delegate out inside a frame (drawn by paintBackground unless a border is set) and centres the popup on the display. */
	protected void sublayout(int width, int height)
	{
		int inset = getBorder() == null ? FRAME : 0;
		layoutDelegate(width - 2 * MARGIN - 2 * inset, height - 2 * MARGIN - 2 * inset);
		setPositionDelegate(inset, inset);
		Manager d = getDelegate();
		setExtent(d.getWidth() + 2 * inset, d.getHeight() + 2 * inset);
		setPosition((Display.getWidth() - getWidth()) / 2, (Display.getHeight() - getHeight()) / 2);
	}

	protected void paintBackground(Graphics graphics)
	{
		super.paintBackground(graphics);
		if (getBorder() == null)
		{
			int c = graphics.getColor();
			graphics.setColor(0x606060);
			for (int i = 0; i < 3; i++)
				graphics.drawRect(i, i, getWidth() - 2 * i, getHeight() - 2 * i);
			graphics.setColor(c);
		}
	}
}
