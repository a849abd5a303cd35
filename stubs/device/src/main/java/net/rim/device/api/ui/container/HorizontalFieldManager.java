// Stand-in for the handheld's API class net.rim.device.api.ui.container.HorizontalFieldManager: lines fields up left to right, each in the room the earlier ones left.
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;

public class HorizontalFieldManager extends Manager
{
	public HorizontalFieldManager()
	{
		this(0L);
	}

	public HorizontalFieldManager(long style)
	{
		super(style);
	}

	protected void sublayout(int maxWidth, int maxHeight)
	{
		boolean scroll = (getStyle() & HORIZONTAL_SCROLL) != 0;
		int n = getFieldCount(), x = 0, height = 0;
		for (int i = 0; i < n; i++)
		{
			Field f = getField(i);
			int mv = f.getMarginTop() + f.getMarginBottom();
			layoutChild(f, Math.max(0, (scroll ? maxWidth : maxWidth - x) - f.getMarginLeft() - f.getMarginRight()), Math.max(0, maxHeight - mv));
			x += f.getMarginLeft();
			setPositionChild(f, x, f.getMarginTop());
			x += f.getWidth() + f.getMarginRight();
			height = Math.max(height, f.getHeight() + mv);
		}
		if ((getStyle() & USE_ALL_HEIGHT) != 0)
			height = maxHeight;
		height = Math.min(height, maxHeight);
		for (int i = 0; i < n; i++)
		{
			Field f = getField(i);
			long align = styleOf(f) & Field.FIELD_VALIGN_MASK;
			int room = height - f.getHeight() - f.getMarginTop() - f.getMarginBottom();
			if (align == Field.FIELD_VCENTER)
				setPositionChild(f, f.getLeft(), f.getMarginTop() + room / 2);
			else if (align == Field.FIELD_BOTTOM)
				setPositionChild(f, f.getLeft(), f.getMarginTop() + room);
		}
		setExtent((getStyle() & USE_ALL_WIDTH) != 0 ? maxWidth : Math.min(x, maxWidth), height);
		setVirtualExtent(x, height);
	}
}
