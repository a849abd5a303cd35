/*
 * Static date helpers built around a positional parser for strings laid out as yyyy-MM-dd
 * HH:mm:ss.fff, plus formatting that delegates to the application's DateFormatUtil. DATETIME and
 * DATETIMESECS strings go to HttpDateParser instead. The lenient getters turn any failure into
 * null, and the string getters turn a null date into an empty string.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.rim.device.api.i18n.Format;
import net.rim.device.api.io.http.HttpDateParser;

public final class DateUtil
{
	/**
	 * Type codes for parseDate; AVAILABLE reads whatever fields the string length holds and is
	 * then treated as DATETIMESECS.
	 */
	public static final short AVAILABLE = -1;
	public static final short DATE = 0;
	public static final short DATETIME = 1;
	public static final short TIME = 2;
	public static final short DATETIMESECS = 3;

	public static boolean AdjustMVD = true;		

	public static Date parseDate(String dateString) throws IllegalArgumentException, DateParseException
	{
		return parseDate(dateString, AVAILABLE, true);
	}

	public static Date Now()
	{
		return new Date(System.currentTimeMillis());
	}

	/**
	 * Difference in milliseconds, d1 minus d2; 0 when either is null.
	 */
	public static long Subtract(Date d1, Date d2)
	{
		if (d1 != null && d2 != null)
			return d1.getTime() - d2.getTime();
		else
			return 0;
	}
	
	public static Date parseDate(String dateString, short dateTimeType) throws IllegalArgumentException, DateParseException
	{
		return parseDate(dateString, dateTimeType, true);
	}
	
	public static Date parseDate(String dateString, short dateTimeType, boolean useNullForZeroDate) throws IllegalArgumentException, DateParseException
	{
		Date date = new Date(0);
		Calendar c = DateFormatUtil.getServerCalendar();
		
		// DATE and TIME are built in the local zone; other types use the server calendar, which is
		// GMT when UTC conversion is on.
		if (dateTimeType == DateUtil.DATE || dateTimeType == DateUtil.TIME)
		{
			c = Calendar.getInstance();
		}

		c.setTime(date);

		// A string that fails Services.Strings.hasValue throws IllegalArgumentException before the
		// type is considered.
		if (!Services.Strings.hasValue(dateString))
		{
			throw new IllegalArgumentException("Invalid String to Parse as Date - dateString was null or empty");
		}

		// DATETIME and DATETIMESECS are parsed by HttpDateParser and return here, so the
		// positional code below handles only AVAILABLE, DATE and TIME.
		if (dateTimeType == DateUtil.DATETIME || dateTimeType == DateUtil.DATETIMESECS)
		{
			Date serverDate = new Date(HttpDateParser.parse(dateString));
			c.setTime(serverDate);
			return c.getTime();
		}

		int dateLen = dateString.length();
		// Minimum lengths are 4 for AVAILABLE (the year alone), 10 for DATE and 16 for TIME;
		// shorter strings throw IllegalArgumentException.
		int validLen = 4;

		if (dateTimeType == DateUtil.DATE) validLen = 10;
		if (dateTimeType == DateUtil.DATETIME || dateTimeType == DateUtil.TIME) validLen = 16;
		if (dateTimeType == DateUtil.DATETIMESECS) validLen = 21;

		if (dateLen < validLen)
		{
			throw new IllegalArgumentException("Invalid String to Parse as Date - dateString invalid string length (" + dateLen + ")");
		}
		
		// The year-one placeholder is mapped to 1970, so "0001-01-01" parses as 1970-01-01.
		dateString = Services.Strings.replace(dateString, "0001-", "1970-");

		String sYear = "0";
		String sMonth = "0";
		String sDay = "0";
		String sHour = "0";
		String sMin = "0";
		String sSec = "0";
		String sMillis = "0";

		if (dateTimeType >= 0)
		{
			// en formato yyyy-MM-dd leemos posiciones absolutas
			sYear = dateString.substring(0, 4);
			sMonth = dateString.substring(5, 7);
			sDay = dateString.substring(8, 10);
			if (dateTimeType > 0 && dateString.length() >= 16)
			{
				sHour = dateString.substring(11, 13);
				sMin = dateString.substring(14, 16);
			}
			if (dateTimeType > 1 && dateString.length() >= 19)
			{
				sSec = dateString.substring(17, 19);
			}
			if (dateTimeType > 1 && dateString.length() >= 21)
			{
				sMillis = dateString.substring(20, Math.min(dateLen,23));
			}
		}
		else
		{
			sYear = dateString.substring(0, 4);

			if (dateString.length() >= 7)
				sMonth = dateString.substring(5, 7);

			if (dateString.length() >= 10)
				sDay = dateString.substring(8, 10);

			if (dateString.length() >= 13)
				sHour = dateString.substring(11, 13);

			if (dateString.length() >= 16)
				sMin = dateString.substring(14, 16);

			if (dateString.length() >= 19)
				sSec = dateString.substring(17, 19);

			// Up to three digits after the separator are read as a plain integer, so "2015-03-07
			// 14:05:09.25" gives 25 milliseconds, not 250.
			if (dateString.length() >= 21)
				sMillis = dateString.substring(20, Math.min(dateLen,23));
		}

		int day = 0;
		int month = 0;
		int year = 0;
		int hh = 0;
		int mm = 0;
		int ss = 0;
		int millis = 0;

		// From here on, AVAILABLE parses every part; parts the string was too short for are still
		// "0".
		if (dateTimeType == AVAILABLE) dateTimeType = DATETIMESECS;

		try
		{
			year = Integer.parseInt(sYear);
		}
		catch (Exception e)
		{
			throw new DateParseException("Could not parse '" + sYear + "' as a valid year");
		}
		try
		{
			day = Integer.parseInt(sDay);
		}
		catch (Exception e)
		{
			throw new DateParseException("Could not parse '" + sDay + "' as a valid day");
		}
		try
		{
			// Calendar months are zero-based, so "03" becomes 2 and "00" becomes -1.
			month = Integer.parseInt(sMonth) - 1 ;
		}
		catch (Exception e)
		{
			throw new DateParseException("Could not parse '" + sMonth + "' as a valid month");
		}
		if (dateTimeType > 0)
		{
			try
			{
				hh = Integer.parseInt(sHour);
			}
			catch (Exception e)
			{
				throw new DateParseException("Could not parse '" + sHour + "' as a valid hour");
			}
			try
			{
				mm = Integer.parseInt(sMin);
			}
			catch (Exception e)
			{
				throw new DateParseException("Could not parse '" + sMin + "' as a valid minute");
			}
		}
		if (dateTimeType > 1)
		{
			try
			{
				ss = Integer.parseInt(sSec);
			}
			catch (Exception e)
			{
				throw new DateParseException("Could not parse '" + sSec + "' as a valid seconds");
			}
			try
			{
				millis = Integer.parseInt(sMillis);
			}
			catch (Exception e)
			{
				throw new DateParseException("Could not parse '" + sMillis + "' as a valid millis");
			}
		}

		if (useNullForZeroDate)
		{
			// Only an all-zero string such as "0000-00-00" meets this test, since month "00" gives
			// -1; it returns null instead of a date.
			if (year == 0 && day == 0 && month == -1 && hh == 0 && mm == 0 && ss == 0 && millis == 0) return null;
		}
		AdjustMVD = false;
		if (dateTimeType != TIME && AdjustMVD)
		{
			TimeZone tz = Calendar.getInstance().getTimeZone();
			if (tz.getID().equalsIgnoreCase("america/Montevideo"))
			{
				hh--;
				day++;
			}
		}
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.YEAR, year);
		c.set(Calendar.HOUR_OF_DAY, hh);
		c.set(Calendar.MINUTE, mm);
		c.set(Calendar.SECOND, ss);
		c.set(Calendar.MILLISECOND, millis);
		return c.getTime();
	}

	public static long parseDateToLong(String dateString, short dateTimeType) throws IllegalArgumentException, DateParseException
	{
		Date data = parseDate(dateString, dateTimeType);
		
		// "0001-01-01" parses to 1970-01-01 because of the year replacement, so it is caught by
		// its text here and, like a zero date, gives Long.MIN_VALUE.
		if (data != null && !dateString.equals("0001-01-01"))
			return data.getTime();
		else
			return Long.MIN_VALUE;
	}

	/**
	 * Parses as DATE; null input and any parse failure give null.
	 */
	public static Date getDate(String dateString)
	{
		try
		{
			if (dateString == null) return null;
			return parseDate(dateString, DATE);
		}
		catch (Exception e) 
		{
			return null;
		}
	}

	public static Date getDateTime(String dateString)
	{
		try
		{
			if (dateString == null) return null;
			return parseDate(dateString, DATETIME);
		}
		catch (Exception e) 
		{
			return null;
		}
	}

	public static String getDateString(Date dateTime, String format)
	{
		if (dateTime == null) return "";

		// Uses whichever DateFormatUtil the application instance returns, so the result depends on
		// that object and on the format string's length.
		Format dateFormat = getFormatInstance().getDateFormat(format);
		return dateFormat.format(dateTime);
	}

	public static String getDateTimeString(Date dateTime, String format)
	{
		if (dateTime == null) return "";

		Format dateTimeFormat = getFormatInstance().getDateTimeFormat(format);
		return dateTimeFormat.format(dateTime);
	}

	public static String getTimeString(Date dateTime, String format)
	{
		if (dateTime == null) return "";

		Format timeFormat = getFormatInstance().getTimeFormat(format);
		return timeFormat.format(dateTime);
	}
	
	public static DateFormatUtil getFormatInstance()
	{
		return MyApplication.getInstance().getDateFormatUtil();
	}

	public static Date getDateTime(String date, String time)
	{
		if (date == null && time == null) return null;

		Date parsedTime = null;
		// For example, "09:30" becomes "1960-07-31 09:30", which parses as AVAILABLE to hour 9 and
		// minute 30.
		if (time != null && time.length() < 16)
		{
			// A time without a date, such as "HH:mm" or "HH:mm:ss", gets a dummy date prefix so it
			// passes the positional parser; only hour and minute are kept.
			time = "1960-07-31 " + time;
			try
			{
				parsedTime = parseDate(time, AVAILABLE);
			}
			catch (Exception e)
			{
				parsedTime = null;
			}
		}
		// With no date, the calendar keeps the current time from Calendar.getInstance, and only
		// hour and minute are replaced from the time.
		Calendar c = DateFormatUtil.getServerCalendar();
		if (date != null)
		{
			// An unparseable date gives null, as getDate does.
			Date day = getDate(date);
			if (day == null) return null;
			c.setTime(day);
		}

		if (time != null && time.length() > 0)
		{
			Calendar c2 = DateFormatUtil.getServerCalendar();
			// Times of 16 or more characters, or ones the positional parser rejected, are parsed
			// by getDateTime through HttpDateParser.
			c2.setTime(parsedTime != null ? parsedTime : getDateTime(time));

			c.set(Calendar.HOUR_OF_DAY, c2.get(Calendar.HOUR_OF_DAY));
			c.set(Calendar.MINUTE, c2.get(Calendar.MINUTE));
		}
		return c.getTime();
	}
	public static Date getHttpDateTime(String dateString)
	{
		if (dateString == null) return null;
		return new Date(HttpDateParser.parse(dateString));
	}
	
	public static String getTimeZoneMinutes()
	{
		TimeZone tz = Calendar.getInstance().getTimeZone();
		// Raw offset in whole minutes, without daylight saving; for example, -10800000 ms gives
		// "-180".
		int timezone = (tz.getRawOffset()/1000/60);
		return "" + timezone;
	}
}
