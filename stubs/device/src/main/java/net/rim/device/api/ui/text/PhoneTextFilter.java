// Stand-in for the handheld's API class net.rim.device.api.ui.text.PhoneTextFilter: the characters of a phone number.
package net.rim.device.api.ui.text;

public class PhoneTextFilter extends TextFilter
{
	public char convert(char c, int status) { return c; }

	public boolean validate(char c) { return Character.isDigit(c) || "+-() .*#pwx".indexOf(Character.toLowerCase(c)) >= 0; }
}
