package com.ralvono.KnowledgeBaseNavigator5.base.services;

import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

/**
 * String, parsing and date text helpers.
 */
public interface IStringUtil
{
	/**
	 * In BaseStringService, whitespace-only text has no value here, while isNullOrEmpty counts
	 * only null or length zero.
	 */
	boolean hasValue(String text);

	boolean isNullOrEmpty(String value);

	boolean areEqualsNoCase(String value1, String value2);

	/** null when the text is not an integer. */
	Integer tryParseInt(String value);

	/**
	 * BaseStringService returns -1 when the value is not among values.
	 */
	int parseEnum(String value, String[] values);

	String replace(String org, String rem, String repl);

	String replace(String stringIn, String rem, String repl, boolean ignorecase);

	String[] split(String str, char delim);

	String[] split(String str, char delim, boolean returnempty);

	String[] split(String str, String search);

	String join(Vector v, String delim);

	String convertStreamToString(InputStream stream);

	String processHtml(String str);

	Date getDate(String value);

	String getDateString(Date date, String picture);

	Date getDateTime(String value);

	String getDateTimeString(Date date, String picture);

	String getTimeString(Date date, String picture);

	String getDateTimeStringForServer(Date date);

	boolean useUtcConversion();
}
