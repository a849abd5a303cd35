// Stand-in for the handheld's API class net.rim.device.api.ui.Color: RGB colour values.
package net.rim.device.api.ui;

public final class Color
{
	public static final int BLACK = 0x000000;
	public static final int WHITE = 0xFFFFFF;
	public static final int RED = 0xFF0000;
	public static final int GREEN = 0x008000;
	public static final int BLUE = 0x0000FF;
	public static final int GRAY = 0x808080;
	public static final int LIGHTGRAY = 0xD3D3D3;
	public static final int DARKGRAY = 0xA9A9A9;
	public static final int YELLOW = 0xFFFF00;
	public static final int ORANGE = 0xFFA500;

	private Color() { }
}
