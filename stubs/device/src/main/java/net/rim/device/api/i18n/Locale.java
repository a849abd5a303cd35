// Stand-in for the handheld's API class net.rim.device.api.i18n.Locale: a language and country over java.util.Locale; the default is the JVM's.
package net.rim.device.api.i18n;

public final class Locale
{
	private final java.util.Locale mLocale;

	private Locale(java.util.Locale locale)
	{
		mLocale = locale;
	}

	public static Locale getDefault()
	{
		return new Locale(java.util.Locale.getDefault());
	}

	/** Makes the locale the default of the whole (simulated) device, i.e. of the JVM. */
	public static void setDefault(Locale locale)
	{
		java.util.Locale.setDefault(locale.mLocale);
	}

	/** The locale with this code (see getCode); the variant is ignored. */
	public static Locale get(int code, String variant)
	{
		String language = new String(new char[] { (char) (code >>> 24 & 0xFF), (char) (code >>> 16 & 0xFF) });
		String country = (code & 0xFFFF) == 0 ? "" : new String(new char[] { (char) (code >>> 8 & 0xFF), (char) (code & 0xFF) });
		return new Locale(new java.util.Locale(language, country));
	}

	/** Language and country letters packed one per byte, e.g. "en_US" gives 0x656E5553 and "de" gives 0x64650000. */
	public int getCode()
	{
		String l = mLocale.getLanguage() + "\0\0";
		String c = mLocale.getCountry() + "\0\0";
		return l.charAt(0) << 24 | l.charAt(1) << 16 | c.charAt(0) << 8 | c.charAt(1);
	}

	public String getLanguage() { return mLocale.getLanguage(); }

	public String getCountry() { return mLocale.getCountry(); }

	public String getDisplayLanguage() { return mLocale.getDisplayLanguage(mLocale); }
}
