// Stand-in for the handheld's API class net.rim.device.api.ui.container.FullScreen: a screen over the whole display with a vertical delegate manager.
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;

public class FullScreen extends Screen
{
	public FullScreen()
	{
		this(0L);
	}

	public FullScreen(long style)
	{
		this(new VerticalFieldManager(style & (VERTICAL_SCROLL_MASK | HORIZONTAL_SCROLL_MASK)), style);
	}

	public FullScreen(Manager delegate, long style)
	{
		super(delegate, style);
	}
}
