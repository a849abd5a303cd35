// Stand-in for the handheld's API class net.rim.device.api.io.http.HttpDateParser: HTTP dates and ISO 8601 date-times to milliseconds.
package net.rim.device.api.io.http;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class HttpDateParser
{
	/** HTTP date forms and ISO 8601 forms; a date without a zone is read as GMT. */
	private static final String[] FORMS = { "EEE, dd MMM yyyy HH:mm:ss zzz", "EEEE, dd-MMM-yy HH:mm:ss zzz", "EEE MMM d HH:mm:ss yyyy",
		"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	private HttpDateParser()
	{
	}

	/** Milliseconds since the epoch, 0 when the text is no known date form. */
	public static long parse(String date)
	{
		if (date == null)
			return 0;
		String s = date.trim();
		for (int i = 0; i < FORMS.length; i++)
		{
			SimpleDateFormat f = new SimpleDateFormat(FORMS[i], Locale.US);
			f.setLenient(false);
			f.setTimeZone(TimeZone.getTimeZone("GMT"));
			ParsePosition pos = new ParsePosition(0);
			Date d = f.parse(s, pos);
			if (d != null && pos.getIndex() == s.length())
				return d.getTime();
		}
		return 0;
	}
}
