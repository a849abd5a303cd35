// Stand-in for the handheld's API class net.rim.device.api.ui.text.UppercaseTextFilter: turns letters to capitals.
package net.rim.device.api.ui.text;

public class UppercaseTextFilter extends TextFilter
{
	public char convert(char c, int status) { return Character.toUpperCase(c); }

	public boolean validate(char c) { return true; }
}
