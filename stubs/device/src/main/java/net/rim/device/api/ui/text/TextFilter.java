// Stand-in for the handheld's API class net.rim.device.api.ui.text.TextFilter: which characters a text field accepts, and how they are converted.
package net.rim.device.api.ui.text;

import net.rim.device.api.util.AbstractString;

public abstract class TextFilter
{
	public static final int UPPERCASE = 1;
	public static final int LOWERCASE = 2;
	public static final int NUMERIC = 3;
	public static final int PHONE = 4;
	public static final int HEXADECIMAL = 5;
	public static final int INTEGER = 6;
	public static final int URL = 7;
	public static final int EMAIL = 8;
	public static final int FILENAME = 9;

	public abstract char convert(char character, int status);

	public abstract boolean validate(char character);

	/** True when every character of the text passes. */
	public boolean validate(AbstractString text)
	{
		for (int i = 0; i < text.length(); i++)
			if (!validate(text.charAt(i)))
				return false;
		return true;
	}

	public static TextFilter get(int type)
	{
		switch (type)
		{
			case UPPERCASE: return new UppercaseTextFilter();
			case NUMERIC: return new NumericTextFilter(NumericTextFilter.ALLOW_NEGATIVE | NumericTextFilter.ALLOW_DECIMAL);
			case INTEGER: return new NumericTextFilter();
			case PHONE: return new PhoneTextFilter();
			case LOWERCASE: return new CharFilter(null, true);
			case HEXADECIMAL: return new CharFilter("0123456789abcdefABCDEF", false);
			case URL: return new CharFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-._~:/?#[]@!$&'()*+,;=%", false);
			case EMAIL: return new CharFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-._+@", false);
			case FILENAME: return new CharFilter(null, false) { public boolean validate(char c) { return c >= ' ' && "\\/:*?\"<>|".indexOf(c) < 0; } };
			default: return new CharFilter(null, false);
		}
	}

	private static class CharFilter extends TextFilter
	{
		private final String mAllowed;
		private final boolean mLower;

		CharFilter(String allowed, boolean lower)
		{
			mAllowed = allowed;
			mLower = lower;
		}

		public char convert(char c, int status) { return mLower ? Character.toLowerCase(c) : c; }

		public boolean validate(char c) { return mAllowed == null || mAllowed.indexOf(c) >= 0; }
	}
}
