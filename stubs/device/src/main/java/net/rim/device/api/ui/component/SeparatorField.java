// Stand-in for the handheld's API class net.rim.device.api.ui.component.SeparatorField: a horizontal line across the width.
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class SeparatorField extends Field
{
	public SeparatorField(long style)
	{
		super(withFocus(style, false));
	}

	protected void layout(int width, int height)
	{
		setExtent(width, 4);
	}

	protected void paint(Graphics g)
	{
		int c = g.getColor();
		g.setColor(Color.GRAY);
		g.drawLine(0, getContentHeight() / 2, getContentWidth(), getContentHeight() / 2);
		g.setColor(c);
	}
}
