/*
 * Maps the length of a format string to a platform DateFormat instance, and builds calendars and
 * strings for dates sent to the server. Only the pattern's length is checked, never its
 * characters, and getServerFormatedDate joins getServerCalendar with the two standard formats.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.rim.device.api.i18n.DateFormat;

public class DateFormatUtil
{
	public DateFormat getDateFormat(String format)
	{
		if (format != null)
		{
			// Only length 10 selects instance 48; lengths 5, 7 and any other length fall through
			// to 56, and a null format gets 48.
			switch (format.length())
			{
				case 10:
					return DateFormat.getInstance(48);					

				case 5: // MM/YY
				case 7: 
				default:
					return DateFormat.getInstance(56);
			}
			
		}
		return DateFormat.getInstance(48);
	}

	public DateFormat getDateTimeFormat(String format)
	{
		if (format != null)
		{
			// For example, "HH:mm" has length 5 and gets instance 6; an unlisted length such as 12
			// takes the default 62, while a null format gets 63.
			switch (format.length())
			{
			case 2:
				return DateFormat.getInstance(7);

			case 5:
				return DateFormat.getInstance(6);

			case 8: // HH:mm:ss
				return DateFormat.getInstance(5);

			case 11: // HH:mm:ss.ff

				return DateFormat.getInstance(63);

			case 13: 
				return DateFormat.getInstance(55);

			case 16: 
				return DateFormat.getInstance(54);

			case 17: 
				return DateFormat.getInstance(61);

			case 19: // yyyy-mm-dd hh:mm:ss
				return DateFormat.getInstance(53);

			case 20: // yyyy-mm-ddThh:mm:ssZ
			default:
				return DateFormat.getInstance(62);
			}
		}
		return DateFormat.getInstance(63);
	}

	public DateFormat getTimeFormat(String format)
	{
		// "HH:mm" has length 5, so it gets instance 7; "HH:mm:ss" has length 8 and gets instance
		// 5.
		if ((format != null) && (format.length() > 5))
		{
			return DateFormat.getInstance(5);
		}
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
		Calendar c;
		// With UTC conversion on, the calendar uses GMT; otherwise it uses the device's default
		// zone.
		if (Services.Strings.useUtcConversion())
		{
			c= Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		}
		else
		{
			c = Calendar.getInstance();
		}
		return c;
	}

	public String getServerFormatedDate(Date date, short serverParameterDbType)
	{
		DateFormat formatDate = null;
		Calendar c;
		// type 0 is a plain date; anything else is formatted as a date-time
		if (serverParameterDbType == 0)
		{
			// Plain dates always use the default zone and ignore the UTC setting.
			c = Calendar.getInstance();
			c.setTime(date);
			formatDate = getDateStandarFormat();
		}
		else
		{
			c = getServerCalendar();
			c.setTime(date);
			formatDate = getDateTimeStandarFormat();
		}
		return formatDate.format(c);
	}
}
