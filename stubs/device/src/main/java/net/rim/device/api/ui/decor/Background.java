// Stand-in for the handheld's API class net.rim.device.api.ui.decor.Background: what a field paints behind its content.
package net.rim.device.api.ui.decor;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYRect;

public abstract class Background
{
	public static final int POSITION_X_CENTER = 1;
	public static final int POSITION_X_RIGHT = 2;
	public static final int POSITION_Y_CENTER = 1;
	public static final int POSITION_Y_BOTTOM = 2;
	public static final int REPEAT_HORIZONTAL = 1;
	public static final int REPEAT_VERTICAL = 2;
	public static final int REPEAT_BOTH = 3;
	public static final int REPEAT_SCALE_TO_FIT = 5;

	public abstract void draw(Graphics graphics, XYRect rect);
}
