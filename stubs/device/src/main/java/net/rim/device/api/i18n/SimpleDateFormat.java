// Stand-in for the handheld's API class net.rim.device.api.i18n.SimpleDateFormat.
package net.rim.device.api.i18n;

public class SimpleDateFormat extends DateFormat
{
	/** A pattern in java.text.SimpleDateFormat letters (the device uses the same ones). */
	public SimpleDateFormat(String pattern)
	{
		super(pattern);
	}
}
