package com.ralvono.flexibleclient_461.utils;

public class GXFormatNumber {

	public static native String InvariantNumber(String value);
	/**
	 * The separators are passed in explicitly, so a caller chooses the output locale.
	 */
	public static native String FormatNumber(String strValue, String pic, char decimalSeparator, char groupSeparator);
	static native boolean leftZero(String strValue, int decPos);
	static native int indexOfAny(String strValue, char[] anyOf, int startIndex, int count);
	static native boolean rightZero(String strValue, int decPos);
	
	
}
