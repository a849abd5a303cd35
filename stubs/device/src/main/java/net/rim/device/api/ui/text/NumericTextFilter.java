// Stand-in for the handheld's API class net.rim.device.api.ui.text.NumericTextFilter: digits, with a leading minus sign and one decimal point when allowed.
package net.rim.device.api.ui.text;

import net.rim.device.api.util.AbstractString;

public class NumericTextFilter extends TextFilter
{
	public static final int ALLOW_NEGATIVE = 1;
	public static final int ALLOW_DECIMAL = 2;
	private final int mStyle;

	public NumericTextFilter()
	{
		this(0);
	}

	public NumericTextFilter(int style)
	{
		mStyle = style;
	}

	public char convert(char c, int status) { return c; }

	public boolean validate(char c)
	{
		return Character.isDigit(c) || (c == '-' && (mStyle & ALLOW_NEGATIVE) != 0) || (c == '.' && (mStyle & ALLOW_DECIMAL) != 0);
	}

	public boolean validate(AbstractString text)
	{
		boolean point = false;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (!validate(c) || (c == '-' && i > 0) || (c == '.' && point))
				return false;
			point |= c == '.';
		}
		return true;
	}
}
