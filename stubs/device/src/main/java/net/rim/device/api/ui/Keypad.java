// Stand-in for the handheld's API class net.rim.device.api.ui.Keypad: key codes (key in the high 16 bits, status in the low 16 bits).
package net.rim.device.api.ui;

public final class Keypad
{
	public static final int KEY_BACKSPACE = 8;
	public static final int KEY_ENTER = 10;
	public static final int KEY_DELETE = 127;

	private Keypad() { }

	public static int key(int keycode) { return keycode >>> 16; }
}
