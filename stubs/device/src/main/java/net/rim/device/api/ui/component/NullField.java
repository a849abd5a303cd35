// Stand-in for the handheld's API class net.rim.device.api.ui.component.NullField: an empty field of no size, focusable unless its style says otherwise.
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class NullField extends Field
{
	public NullField()
	{
		this(0L);
	}

	public NullField(long style)
	{
		super(withFocus(style, true));
	}

	protected void layout(int width, int height)
	{
		setExtent(0, 0);
	}

	protected void paint(Graphics graphics) { }
}
