// Stand-in for the handheld's API class net.rim.device.api.i18n.DateFormat: dates and times through java.text.SimpleDateFormat.
package net.rim.device.api.i18n;

import java.util.Calendar;
import java.util.Date;

public class DateFormat extends Format
{
	private final String mPattern;

	DateFormat(String pattern)
	{
		mPattern = pattern;
	}

	/**
	 * A format for a style mask, worked out from the values the code uses: bit 0x20 asks for the date and
	 * bits 0x18 give its length (0 full, 8 long, 16 medium, 24 short); bit 0x04 asks for the time and bits 0x03
	 * give its length. Long date and long time are the server forms yyyy-MM-dd and HH:mm:ss (40 and 45);
	 * medium date is dd/MM/yyyy, short date dd/MM/yy (month first in the US); medium and short time are HH:mm.
	 */
	public static DateFormat getInstance(int style)
	{
		boolean us = "US".equals(java.util.Locale.getDefault().getCountry());
		String[] dates = { "EEEE, d MMMM yyyy", "yyyy-MM-dd", us ? "MM/dd/yyyy" : "dd/MM/yyyy", us ? "MM/dd/yy" : "dd/MM/yy" };
		String[] times = { "HH:mm:ss z", "HH:mm:ss", "HH:mm", "HH:mm" };
		String date = (style & 0x20) != 0 ? dates[style >> 3 & 3] : null;
		String time = (style & 0x04) != 0 ? times[style & 3] : null;
		if (date == null && time == null)
			throw new IllegalArgumentException("Bad date format style " + style);
		return new DateFormat(date == null ? time : time == null ? date : date + " " + time);
	}

	/** A Calendar is written in its own time zone, a Date or Long in the default one. */
	public String format(Object obj)
	{
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(mPattern);
		Date d;
		if (obj instanceof Calendar)
		{
			f.setTimeZone(((Calendar) obj).getTimeZone());
			d = ((Calendar) obj).getTime();
		}
		else if (obj instanceof Date)
			d = (Date) obj;
		else
			d = new Date(((Number) obj).longValue());
		return f.format(d);
	}

	/** The time in milliseconds, written in the default time zone. */
	public String formatLocal(long time)
	{
		return format(new Date(time));
	}
}
