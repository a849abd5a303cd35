// Stand-in for the handheld's API class net.rim.device.api.ui.Color: RGB colour values.
package net.rim.device.api.ui;

public final class Color
{
	public static final int BLACK = 0x000000;
	public static final int WHITE = 0xFFFFFF;
	public static final int RED = 0xFF0000;
	public static final int BLUE = 0x0000FF;
	public static final int GRAY = 0x808080;

	private Color() { }
}
