// Stand-in for the handheld's API class net.rim.device.api.ui.extension.container.EyelidFieldManager: fields shown along the top and bottom edges of the area it covers.
package net.rim.device.api.ui.extension.container;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class EyelidFieldManager extends Manager
{
	private final VerticalFieldManager mTop = new VerticalFieldManager(USE_ALL_WIDTH);
	private final VerticalFieldManager mBottom = new VerticalFieldManager(USE_ALL_WIDTH);

	public EyelidFieldManager()
	{
		super(USE_ALL_WIDTH | USE_ALL_HEIGHT);
		super.add(mTop);
		super.add(mBottom);
	}

	public void addBottom(Field field) { mBottom.add(field); }

	/**
	 * Ignored; the device's eyelids hide after this time.
	 */
	public void setEyelidDisplayTime(int milliseconds) { }

	protected void sublayout(int width, int height)
	{
		layoutChild(mTop, width, height);
		setPositionChild(mTop, 0, 0);
		layoutChild(mBottom, width, height);
		setPositionChild(mBottom, 0, height - mBottom.getHeight());
		setExtent(width, height);
	}
}
