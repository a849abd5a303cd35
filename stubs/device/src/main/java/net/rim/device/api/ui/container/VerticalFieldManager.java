// Stand-in for the handheld's API class net.rim.device.api.ui.container.VerticalFieldManager: stacks fields top to bottom, scrolling vertically when its style asks.
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;

public class VerticalFieldManager extends Manager
{
	public VerticalFieldManager()
	{
		this(0L);
	}

	public VerticalFieldManager(long style)
	{
		super(style);
	}

	protected void sublayout(int maxWidth, int maxHeight)
	{
		boolean scroll = (getStyle() & VERTICAL_SCROLL) != 0;
		int n = getFieldCount(), y = 0, width = 0;
		for (int i = 0; i < n; i++)
		{
			Field f = getField(i);
			int mh = f.getMarginLeft() + f.getMarginRight();
			layoutChild(f, Math.max(0, maxWidth - mh), Math.max(0, (scroll ? maxHeight : maxHeight - y) - f.getMarginTop() - f.getMarginBottom()));
			y += f.getMarginTop();
			setPositionChild(f, f.getMarginLeft(), y);
			y += f.getHeight() + f.getMarginBottom();
			width = Math.max(width, f.getWidth() + mh);
		}
		if ((getStyle() & USE_ALL_WIDTH) != 0)
			width = maxWidth;
		width = Math.min(width, maxWidth);
		for (int i = 0; i < n; i++)
		{
			Field f = getField(i);
			long align = styleOf(f) & Field.FIELD_HALIGN_MASK;
			int room = width - f.getWidth() - f.getMarginLeft() - f.getMarginRight();
			if (align == Field.FIELD_HCENTER)
				setPositionChild(f, f.getMarginLeft() + room / 2, f.getTop());
			else if (align == Field.FIELD_RIGHT)
				setPositionChild(f, f.getMarginLeft() + room, f.getTop());
		}
		setExtent(width, (getStyle() & USE_ALL_HEIGHT) != 0 ? maxHeight : Math.min(y, maxHeight));
		setVirtualExtent(width, y);
	}
}
