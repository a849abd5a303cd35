// Stand-in for the handheld's API class net.rim.device.api.system.Characters: key characters.
package net.rim.device.api.system;

public final class Characters
{
	public static final char BACKSPACE = '\b';
	public static final char ENTER = '\n';
	public static final char ESCAPE = 0x1B;
	public static final char CONTROL_MENU = 0x1000;
	public static final char LATIN_SMALL_LETTER_I = 'i';
	public static final char LATIN_SMALL_LETTER_L = 'l';
	public static final char LATIN_SMALL_LETTER_O = 'o';

	private Characters() { }
}
