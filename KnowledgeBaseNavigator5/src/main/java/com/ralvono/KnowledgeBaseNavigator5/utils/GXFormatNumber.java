package com.ralvono.KnowledgeBaseNavigator5.utils;

public class GXFormatNumber {

	/**
	 * Trimmed number text with '.' as the decimal point; a lone ',' is taken as the point, and an
	 * empty value gives "0".
	 */
	public static String InvariantNumber(String value) {
		if (value == null || value.trim().length() == 0)
			return "0";
		value = value.trim();
		if (value.indexOf('.') < 0 && value.indexOf(',') == value.lastIndexOf(','))
			value = value.replace(',', '.');
		return value;
	}
	/**
	 * The separators are passed in explicitly, so a caller chooses the output locale.
	 * In the picture '9' is a digit always shown, 'Z' a digit left out while it is a leading zero,
	 * '.' the decimal point and ',' a group separator; other characters are copied.
	 */
	public static String FormatNumber(String strValue, String pic, char decimalSeparator, char groupSeparator) {
		String value = InvariantNumber(strValue);
		boolean negative = value.startsWith("-");
		if (negative || value.startsWith("+"))
			value = value.substring(1);
		int point = value.indexOf('.');
		String intPart = (point >= 0 ? value.substring(0, point) : value);
		String decPart = (point >= 0 ? value.substring(point + 1) : "");

		int picPoint = pic.indexOf('.');
		int picIntEnd = (picPoint >= 0 ? picPoint : pic.length());
		char[] digitChars = new char[] { '9', 'Z' };
		int decDigits = 0;
		for (int i = indexOfAny(pic, digitChars, picIntEnd, pic.length() - picIntEnd); i >= 0;
				i = indexOfAny(pic, digitChars, i + 1, pic.length() - i - 1))
			decDigits++;

		// Round half up to the decimals of the picture.
		String digits = intPart;
		boolean roundUp = decPart.length() > decDigits && decPart.charAt(decDigits) >= '5';
		digits += (decPart.length() > decDigits ? decPart.substring(0, decDigits) : decPart);
		while (digits.length() < intPart.length() + decDigits)
			digits += "0";
		if (roundUp) {
			char[] chars = ("0" + digits).toCharArray();
			int i = chars.length - 1;
			while (chars[i] == '9')
				chars[i--] = '0';
			chars[i]++;
			digits = new String(chars);
		}
		String number = digits.substring(0, digits.length() - decDigits) + "." + digits.substring(digits.length() - decDigits);
		int decPos = number.indexOf('.');
		if (leftZero(number, decPos) && rightZero(number, decPos))
			negative = false;
		while (number.indexOf('.') > 0 && number.charAt(0) == '0')
			number = number.substring(1);
		decPos = number.indexOf('.');

		// Integer positions are filled from the point leftwards.
		StringBuffer result = new StringBuffer();
		int d = decPos - 1;
		for (int i = picIntEnd - 1; i >= 0; i--) {
			char c = pic.charAt(i);
			if (c == '9' || c == 'Z') {
				if (d >= 0)
					result.insert(0, number.charAt(d--));
				else if (c == '9')
					result.insert(0, '0');
			} else if (c == ',') {
				if (d >= 0 || pic.substring(0, i).indexOf('9') >= 0)
					result.insert(0, groupSeparator);
			} else {
				result.insert(0, c);
			}
		}
		// Digits the picture has no room for are kept in front.
		if (d >= 0)
			result.insert(0, number.substring(0, d + 1));
		if (negative)
			result.insert(0, '-');

		int f = decPos + 1;
		for (int i = picIntEnd; i < pic.length(); i++) {
			char c = pic.charAt(i);
			if (c == '.')
				result.append(decimalSeparator);
			else if (c == '9' || c == 'Z')
				result.append(number.charAt(f++));
			else if (c != ',')
				result.append(c);
		}
		return result.toString();
	}

	/**
	 * True when every digit before decPos is a zero.
	 */
	static boolean leftZero(String strValue, int decPos) {
		for (int i = 0; i < decPos; i++)
			if (strValue.charAt(i) != '0')
				return false;
		return true;
	}

	/**
	 * Index of the first of anyOf among count characters from startIndex, or -1.
	 */
	static int indexOfAny(String strValue, char[] anyOf, int startIndex, int count) {
		for (int i = startIndex; i < startIndex + count && i < strValue.length(); i++)
			for (int j = 0; j < anyOf.length; j++)
				if (strValue.charAt(i) == anyOf[j])
					return i;
		return -1;
	}

	/**
	 * True when every digit after decPos is a zero.
	 */
	static boolean rightZero(String strValue, int decPos) {
		for (int i = decPos + 1; i < strValue.length(); i++)
			if (strValue.charAt(i) != '0')
				return false;
		return true;
	}
	
	
}
