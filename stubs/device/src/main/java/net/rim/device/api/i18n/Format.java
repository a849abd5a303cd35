// Stand-in for the handheld's API class net.rim.device.api.i18n.Format.
package net.rim.device.api.i18n;

public abstract class Format
{
	/** The text of the object (for date formats: a Date, a Calendar or a Long of milliseconds). */
	public abstract String format(Object obj);
}
