/*
 * Chooses device date formats by the length of a format string and formats dates for the server.
 * Date-only values use the local zone; values with a time use the server calendar, which is GMT
 * when Services.Strings.useUtcConversion is on.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.rim.device.api.i18n.DateFormat;

public class DateFormatUtil
{
	/**
	 * A null format gets the same style as a 10-character one.
	 */
	public DateFormat getDateFormat(String format)
	{
		if (format != null)
		{
			switch (format.length())
			{
				case 10: 
					return DateFormat.getInstance(48);
				default:
					return DateFormat.getInstance(56);
			}
		}
		return DateFormat.getInstance(48);
	}

	public DateFormat getDateTimeFormat(String format)
	{
		// Only the length of the format is compared, not its characters; a null format gets the
		// same style as an 11-character one.
		if (format != null)
		{
			switch (format.length()) 
			{         
				case 2:
					return DateFormat.getInstance(7);

				case 5: 
					return DateFormat.getInstance(6);

				case 8:  
					return DateFormat.getInstance(5);

				case 11: 
					return DateFormat.getInstance(63);

				case 13: 
					return DateFormat.getInstance(55);

				case 16: 
					return DateFormat.getInstance(54);

				case 17: 
					return DateFormat.getInstance(61);

				case 19: 
					return DateFormat.getInstance(53);

				default: 
					return DateFormat.getInstance(62);
			}
		}
		return DateFormat.getInstance(63);		
	}

	public DateFormat getTimeFormat(String format)
	{
		// Formats longer than 5 characters, such as "HH:mm:ss", get the style used for 8-character
		// date-time formats; shorter or null ones get the 2-character style.
		if (format != null && format.length() > 5)
			return DateFormat.getInstance(5);

		return DateFormat.getInstance(7);
	}

	public DateFormat getDateTimeStandarFormat()
	{
		return DateFormat.getInstance(45);
	}

	public DateFormat getDateStandarFormat()
	{
		return DateFormat.getInstance(40);
	}
	
	public static Calendar getServerCalendar()
	{
		if (Services.Strings.useUtcConversion())
			return Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		else
			return Calendar.getInstance();
	}
	
	public String getServerFormatedDate(Date date, short dateTimeType)
	{
		if (dateTimeType == DateUtil.DATE)
		{
			Calendar localCal = Calendar.getInstance();
			localCal.setTime(date);
			
			return getDateStandarFormat().format(localCal);
		}
		else
		{
			Calendar serverCal = getServerCalendar();
			serverCal.setTime(date);
			
			return getDateTimeStandarFormat().format(serverCal);
		}
	}
}
