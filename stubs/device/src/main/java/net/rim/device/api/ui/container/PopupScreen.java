// Stand-in for the handheld's API class net.rim.device.api.ui.container.PopupScreen: a bordered screen centred over the screen below, as big as its content.
package net.rim.device.api.ui.container;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.decor.BorderFactory;

public class PopupScreen extends Screen
{
	private static final int MARGIN = 16;

	public PopupScreen(Manager delegate)
	{
		this(delegate, 0L);
	}

	public PopupScreen(Manager delegate, long style)
	{
		super(delegate, style);
		setBorder(BorderFactory.createSimpleBorder(new XYEdges(3, 3, 3, 3), new XYEdges(0x606060, 0x606060, 0x606060, 0x606060), 4));
		setPadding(4, 4, 4, 4);
		setBackground(BackgroundFactory.createSolidBackground(0xFFFFFF));
	}

	protected void sublayout(int width, int height)
	{
		layoutDelegate(width - 2 * MARGIN, height - 2 * MARGIN);
		setPositionDelegate(0, 0);
		Manager d = getDelegate();
		setExtent(d.getWidth(), d.getHeight());
		setPosition((Display.getWidth() - getWidth()) / 2, (Display.getHeight() - getHeight()) / 2);
	}
}
