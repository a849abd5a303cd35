/*
 * Collects string, date and formatting helpers used across the client. Most methods are native.
 * The Java bodies here join vectors, split strings through Utils, zero-pad dates before parsing
 * them, and print byte values. AppBaseID is the base key that SharedPreferences adds to a
 * preference name's hash code when no store key is given.
 */
package com.ralvono.flexibleclient_461.services;

import com.ralvono.flexibleclient_461.base.serialization.INodeCollection;
import com.ralvono.flexibleclient_461.base.services.base.BaseStringService;
import com.ralvono.flexibleclient_461.json.JSONException;
import com.ralvono.flexibleclient_461.utils.Utils;

import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

public final class StringUtil extends BaseStringService
{
	public static Float mNAN;
	/**
	 * Store keys are derived from this value, so changing it moves every preference store built
	 * from a name to a new key.
	 */
	public static final long AppBaseID = -1536831007096688148L;
	/**
	 * A null input becomes "", and any other string is returned as is.
	 */
	public final String replaceEmpty(String formatedString)
	{
		return formatedString == null ? "" : formatedString;
	}

	public final native String convertStreamToString(InputStream is);

	public final String join(Vector inputArray, String delimiter)
	{
		return joinVector(inputArray, delimiter);
	}
	
	/**
	 * Appends the delimiter after every element except the last, so ["a","b","c"] with "," gives
	 * "a,b,c". An empty vector gives "", and a null element is written as "null" by string
	 * concatenation.
	 */
	public static final String joinVector(Vector inputArray, String delimiter)
	{
		String value = "";
		for (int i = 0; i < inputArray.size(); i++)
		{
			value += inputArray.elementAt(i);
			if (i < inputArray.size() - 1)
				value += delimiter;
		}
		return value;
		
	}
	
	/**
	 * With inclusive set, each token except the last gets the delimiter appended back, so "a/b/c"
	 * split on '/' becomes "a/", "b/", "c".
	 */
	public String [] split(String value, char delimiter, boolean inclusive)
	{
		String[] results =  Utils.splitPreserveAllTokens(value, delimiter, -1);
		if (inclusive)
		{
			for (int i = 0; i < results.length; i++)
			{
				if (i+1 < results.length)
				{
					results[i] += delimiter;
				}
			}
		}
		return results;
	}
	
	public String[] split(String value, char delimiter, String delChars, boolean inclusive)
	{	
		return Utils.split(value, delimiter, Utils.splitPreserveAllTokens(delChars, ',', -1), inclusive);
	}

	public String[] split(String value, char delimiter)
	{
		return Utils.split(value, delimiter, null, false);
	}
	
	public String[] split(String value, String delimiters)
	{
		return Utils.splitPreserveAllTokens(value, delimiters, -1);
	}
	
	/**
	 * Zero-pads the month and day before parsing; for example "3/7/2020" becomes "03/07/2020". The
	 * date is indexed by the parts of the "mm/dd/0000" pattern, so s must split into at least
	 * three parts. Only parts of two characters or fewer in the pattern get padded, which leaves
	 * the year alone.
	 */
	public Date getDate(String s)
	{
		String format = "mm/dd/0000";
		String[] date = split(s, '/');
		String[] tempDate = split(format, '/');
		for (int i = 0; i < tempDate.length; i++)
		{
			int digits = tempDate[i].length();
			if (digits <= 2)
			{
				// A part is padded when it is shorter than two characters or when its second
				// character is not a digit.
				if (date[i].length() < 2 || StringUtil.isDigit(date[i].charAt(1)) == false)
					date[i] = '0' + date[i];
			}
		}
		return Utils.getDate( Utils.join(date, '/'), Utils.DEFAULT_DATE_FORMAT);
	}

	public native String getDateString(Date d, String m);
	public native Date getDateTime(String date);
	public native String getDateTimeString(Date d, String format);
	public native String getTimeString(Date d, String format);
	
	public native String processHtml(String text);
 
	public native long valueOf(String value);
	
	public native String getDateTimeStringForServer(Date date);
	public native String getDateStringForServer(Date date);
	
	public native String replace(String strValue, String oldValue, String newValue, boolean carelessCase);
	public native String replace(String strValue, String oldValue, String newValue);

	
	/**
	 * Writes the decimal value of each byte with no separator, so {1, -2, 30} becomes "1-230". An
	 * empty array gives "".
	 */
	public static final String fromByte(byte [] values)
	{
		String val = "";
		for (int k = 0; k < values.length; k++)
			val += values[k];
        return val;
	}
	

	public static final native boolean contains(String searchArea, String searched);

	/// Parses a date written in HTTP date format.
	public static native Date dateFromHttpFormat(String format);


	public static native String GenerateSpaces(int numberOfSpaces);

	//Checks if the sentence matches with the pattern also given by parameter
	public native boolean matches(String sentence, String pattern);

	public static native INodeCollection getCollectionFromResult(String jsonResponse) throws JSONException;

	public static native String getStaticValue(String property);

	public native String getResource(int id);

	public static native String format(String format, String[] args);

	public static native String format(String format, String arg0, Object arg1);

	public static native String format(String format, String arg0, String arg1);

	public static native String format(String format, String arg0, Object arg1, Object arg2);

	public static native String format(String format, Object arg0);

	public static native String format(String format, String arg0);

	public static native String format(String format, String arg0, int fillNumber, int digits);

	public static native String trimEnd(String value);

	public static native String trimStart(String value);

	public static native String padRight(String value, int length, String padding);
	public static native String padLeft(String value, int length, String padding);

	public static native int lastIndexOf(String path, String string, int i);

	public static native boolean isDigit(char c);

	public static native String getOnlyNumbers(String digit);

	public static native boolean isEqual(String compareTo, String initialCurrency);

	public static native boolean isEmpty(String str);

	public static native String fixHttpsUrlPrefix(String address);

	public static native boolean isURI(String strValue);
}
