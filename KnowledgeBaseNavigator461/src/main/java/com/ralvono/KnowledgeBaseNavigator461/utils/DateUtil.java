/*
 * Parses fixed-position date strings ("yyyy-MM-dd", optionally followed by " HH:mm", ":ss" and
 * ".fff") into Date objects, and formats Date objects back to strings through the application's
 * DateFormatUtil. The three parseDate overloads all lead into the three-argument version. Its type
 * code (AVAILABLE, DATE, DATETIME, TIME or DATETIMESECS) sets the minimum length, which fields are
 * read and which Calendar's time zone is used. getDate and both getDateTime methods wrap it and
 * turn any parse failure into null. The static AdjustMVD flag is shared state read by every parse.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import java.util.Calendar;
import java.util.Date;

public final class DateUtil
{
	/**
	 * When true, every parse except TIME shifts the result while the default time zone ID is
	 * America/Montevideo; see the adjustment in parseDate.
	 */
	public static boolean AdjustMVD = true;

	/**
	 * Type codes for parseDate: AVAILABLE reads whatever fields the string's length allows, while
	 * the others fix the minimum length and the fields read.
	 */
	public static final short AVAILABLE = -1;
	public static final short DATE = 0;
	public static final short DATETIME = 1;
	public static final short TIME = 2;
	public static final short DATETIMESECS = 3;

	public static Date Now()
	{
		return new Date(System.currentTimeMillis());
	}

	/**
	 * Difference dt1 minus dt2 in milliseconds; 0 when either is null, which looks the same as two
	 * equal dates.
	 */
	public static long Subtract(Date dt1, Date dt2)
	{
		if ((dt1 == null) || (dt2 == null))
			return 0;
		else
			return dt1.getTime() - dt2.getTime();
	}

	/**
	 * Parse String to Date, reading whatever date and time parts are present.
	 * @param value "2013-01-02"
	 * @throws IllegalArgumentException
	 * @throws DateParseException
	 */
	public static Date parseDate(String value) throws IllegalArgumentException, DateParseException
	{
		return parseDate(value, AVAILABLE, true);
	}

	/**
	 * Parse String to Date of the given type. Includes GX entity date (0001-01-01).
	 * @param value "2013-01-02"
	 * @throws IllegalArgumentException
	 * @throws DateParseException
	 */
	public static Date parseDate(String value, short type) throws IllegalArgumentException, DateParseException
	{
		return parseDate(value, type, true);
	}

	/**
	 * Convert string representation of date or datetime into a Date.
	 * 
	 * 	type -1: will try to parse as date or datetime, reading whatever parts are present.
	 */
	public static Date parseDate(String value, short type, boolean acceptEmptyStrings) throws IllegalArgumentException, DateParseException
	{
		// Epoch start as the base; every calendar field is overwritten below before getTime.
		Date date = new Date(0);
		
		//Get server calendar, or Local for pure Date
		Calendar timeZoneCalendar = DateFormatUtil.getServerCalendar();
		// Pure dates use the default Calendar while the other types use the server calendar, so
		// the same string can map to different instants depending on type.
		if (type==DATE)
			timeZoneCalendar = Calendar.getInstance();
		timeZoneCalendar.setTime(date);
		
		
		if (!Services.Strings.hasValue(value))
			throw new IllegalArgumentException("Invalid String to Parse as Date - dateString was null or empty");
		
		// Initial Validation if were expecting a Date.
		int dateStringLen = value.length();
		// Minimum lengths: 4 for AVAILABLE (a year), 10 for DATE ("2013-01-02"), 16 for DATETIME
		// and TIME ("2013-01-02 10:30"), 21 for DATETIMESECS ("2013-01-02 10:30:15.5").
		int minimumLen = 4;
		if (type == DATE)
			minimumLen = 10;
		if (type == DATETIME || type == TIME)
			minimumLen = 16;

		if (type == DATETIMESECS)
			minimumLen = 21;

		if (dateStringLen < minimumLen)
		{
			throw new IllegalArgumentException("Invalid String to Parse as Date - dateString invalid string length (" + dateStringLen + ")");
		}

		// Rewrites "0001-" to "1970-" before slicing, so a year-1 value comes back as a 1970 date;
		// parseDateToLong checks the unrewritten string.
		value = Services.Strings.replace(value, "0001-", "1970-");
		
		String y = "0";
		String m = "0";
		String d = "0";
		String h = "0";
		String mint = "0";
		String sec = "0";
		String mil = "0";
		// Typed parsing reads year, month and day by fixed position and reads later fields only
		// when the type and length allow; separators are never checked, so "2013/01/02" parses
		// like "2013-01-02".
		if (type >= DATE)
		{
			y = value.substring(0, 4);
			m = value.substring(5, 7);
			d = value.substring(8, 10);
			if (type > DATE && value.length() >= 16)
			{
				h = value.substring(11, 13);
				mint = value.substring(14, 16);
			}
			if (type > DATETIME && value.length() >= 19)
			{
				sec = value.substring(17, 19);
			}
			if (type > DATETIME && value.length() >= 21 )
			{
				// Millis are the one to three characters from position 20, read as a plain
				// integer: "...:15.5" gives 5 ms, not 500.
				mil = value.substring(20, Math.min(dateStringLen, 23));
			}
		}
		else
		{
			// AVAILABLE path: each field is sliced only if the string is long enough to hold it,
			// otherwise it stays "0".
			y = value.substring(0, 4);
			if (value.length() >= 7)
				m = value.substring(5, 7);
			if (value.length() >= 10)
				d = value.substring(8, 10);
			if (value.length() >= 13)
				h = value.substring(11, 13);
			if (value.length() >= 16)
				mint = value.substring(14, 16);
			if (value.length() >= 19)
				sec = value.substring(17, 19);
			if (value.length() >= 21)
				mil = value.substring(20, Math.min(dateStringLen, 23));
		}

		int hour = 0, minute = 0, sec2 = 0, mil2 = 0;
		// AVAILABLE becomes DATETIMESECS only after slicing, so every field it sliced is also
		// parsed below.
		if (type == -1)
		{
			type = DATETIMESECS;// read allways all data...
		}
		int year;
		try
		{
			year = Integer.parseInt(y);
		}
		catch (Exception ex)
		{
			throw new DateParseException("Could not parse '" + y + "' as a valid year");
		}
		int day;
		try
		{
			day = Integer.parseInt(d);
		}
		catch (Exception ex)
		{
			throw new DateParseException("Could not parse '" + d + "' as a valid day");
		}
		int month;
		try
		{
			// Calendar months are zero-based, so "01" becomes 0.
			month = Integer.parseInt(m) - 1;
		}
		catch (Exception ex)
		{
			throw new DateParseException("Could not parse '" + m + "' as a valid month");
		}

		// Hour and minute are parsed for DATETIME, TIME and DATETIMESECS; seconds and millis only
		// for TIME and DATETIMESECS.
		if (type > DATE)
		{
			try
			{
				hour = Integer.parseInt(h);
			}
			catch (Exception ex)
			{
				throw new DateParseException("Could not parse '" + h + "' as a valid hour");
			}
			try
			{
				minute = Integer.parseInt(mint);
			}
			catch (Exception ex)
			{
				throw new DateParseException("Could not parse '" + mint + "' as a valid minute");
			}
		}

		if (type > DATETIME)
		{
			try
			{
				sec2 = Integer.parseInt(sec);
			}
			catch (Exception ex)
			{
				throw new DateParseException("Could not parse '" + sec + "' as a valid seconds");
			}
			try
			{
				mil2 = Integer.parseInt(mil);
			}
			catch (Exception ex)
			{
				throw new DateParseException("Could not parse '" + mil + "' as a valid millis");
			}
		}
		// With acceptEmptyStrings, an all-zero string such as "0000-00-00" yields null instead of
		// a date; month is -1 here because of the zero-based shift.
		if (acceptEmptyStrings &&
				year == 0 && day == 0 && month == -1 && hour == 0 && minute == 0 && sec2 == 0 && mil2 == 0)
			return null;
	
		//Set Date into specified Calendar
		if (type != TIME){
			// For types other than TIME, with AdjustMVD on and the default zone
			// America/Montevideo, the hour moves back one and the day forward one before the
			// fields are set.
			if (DateUtil.AdjustMVD)
				if (Calendar.getInstance().getTimeZone().getID().equalsIgnoreCase("america/Montevideo"))
				{
					hour--;
					day ++;
				}//Montevideo time zone adjustment
		}
		
		// Fields are set without range checks; values such as hour -1 are left for the Calendar to
		// resolve.
		timeZoneCalendar.set(Calendar.MONTH, month);
		timeZoneCalendar.set(Calendar.DAY_OF_MONTH, day);
		timeZoneCalendar.set(Calendar.YEAR, year);
		timeZoneCalendar.set(Calendar.HOUR_OF_DAY, hour);
		timeZoneCalendar.set(Calendar.MINUTE, minute);
		timeZoneCalendar.set(Calendar.SECOND, sec2);
		timeZoneCalendar.set(Calendar.MILLISECOND, mil2);


		return timeZoneCalendar.getTime();
	}

	/**
	 * Returns Long.MIN_VALUE for a null result or the literal "0001-01-01", otherwise epoch
	 * milliseconds; parseDate accepts empty strings here, so "0000-00-00" also gives
	 * Long.MIN_VALUE.
	 */
	public static long parseDateToLong(String value,	short type) throws IllegalArgumentException, DateParseException
	{
		Date dt = parseDate(value, type);
		if (dt == null || value.equals("0001-01-01"))
			return Long.MIN_VALUE;

		return dt.getTime();
	}

	

	//*****************************************************************
	//Helpers / aux methods


	public static Date getDate(String str)
	{
		// Parses as DATE; null input and any exception, including a too-short string, give null.
		try
		{
			if (str == null)
				return null;
			else
				return parseDate(str, DATE);
				
		}
		catch (Exception e)
		{// May not be a valid Date.
			return null;
		}
	}

	/**
	 * Like getDate but parses as DATETIME, so at least "yyyy-MM-dd HH:mm" is needed and seconds
	 * are not read.
	 */
	public static Date getDateTime(String str)
	{
		try
		{
			if (str == null)
				return null;
			else
				return parseDate(str, DATETIME);
		}
		catch (Exception e)
		{// May not be a valid Date.
			return null;
		}
	}

	/**
	 * Convert a Date into a string representation of specified pictureFormat.
	 */
	public static String getDateString(Date date, String pictureFormat)
	{
		// Each of the three formatters returns an empty string for null and otherwise uses the
		// matching pattern from the application's DateFormatUtil.
		if (date == null)
			return "";
		else
			return getFormatInstance().getDateFormat(pictureFormat).format(date);
	}

	public static String getDateTimeString(Date date, String pictureFormat)
	{
		if (date == null)
			return "";
		else
			return getFormatInstance().getDateTimeFormat(pictureFormat).format(date);
	}

	public static String getTimeString(Date date, String pictureFormat)
	{
		if (date == null)
			return "";
		else
			return getFormatInstance().getTimeFormat(pictureFormat).format(date);
	}

	/**
	 * Fetches the formatter from the application singleton on each call.
	 */
	public static DateFormatUtil getFormatInstance()
	{
		return MyApplication.getInstance().getDateFormatUtil();
	}

	/**
	 * Combines the date of sDate with the hour and minute of sTime in the server calendar; returns
	 * null when sDate does not parse as a DATE.
	 */
	public static Date getDateTime(String sDate, String sTime)
	{
		if (sDate == null && sTime == null)
			return null;

		// Strings shorter than a datetime (16 characters), such as "10:30" or "10:30:00", get a
		// date prefix so they can be parsed as a datetime; only the hour and minute are kept.
		if (sTime != null && sTime.length() < 16)
			sTime = "1960-07-31 " + sTime;

		Date date = getDate(sDate);
		if (date == null)
			return null;
		// Example: sDate "2013-01-02" with sTime "10:30" becomes "1960-07-31 10:30", whose hour 10
		// and minute 30 are copied onto 2013-01-02.
		Calendar timeZoneCalendar = DateFormatUtil.getServerCalendar();
		timeZoneCalendar.setTime(date);
		if(sTime!=null && sTime.length() >0){
			Calendar timeZoneCalendar2 = DateFormatUtil.getServerCalendar();
			timeZoneCalendar2.setTime(getDateTime(sTime));
			timeZoneCalendar.set(Calendar.HOUR_OF_DAY, timeZoneCalendar2.get(Calendar.HOUR_OF_DAY));
			timeZoneCalendar.set(Calendar.MINUTE, timeZoneCalendar2.get(Calendar.MINUTE));
		}
		
		return timeZoneCalendar.getTime();		
	}	
}
