// Stand-in for the handheld's API class net.rim.device.api.ui.container.FullScreen: a screen over the whole display with a vertical delegate manager.
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;

public class FullScreen extends Screen
{
	public FullScreen(Manager delegate, long style)
	{
		super(delegate, style);
	}
}
