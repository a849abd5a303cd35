// Stand-in for the handheld's API class net.rim.device.api.i18n.ResourceBundle: strings read from <name>.properties on the class path, keys being the numeric ids.
package net.rim.device.api.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.MissingResourceException;
import java.util.Properties;

public class ResourceBundle
{
	private final String mName;
	private final Properties mStrings;

	private ResourceBundle(String name, Properties strings)
	{
		mName = name;
		mStrings = strings;
	}

	/**
	 * The bundle "a.b.Name" is the UTF-8 file a/b/Name.properties on the class path, lines "id=text";
	 * a/b/Name_lang.properties and a/b/Name_lang_COUNTRY.properties of the default locale override it.
	 * Missing files give an empty bundle, never null. The id is not used.
	 */
	public static ResourceBundle getBundle(long id, String name)
	{
		Properties p = new Properties();
		java.util.Locale l = java.util.Locale.getDefault();
		String base = name.replace('.', '/');
		load(p, base);
		if (l.getLanguage().length() > 0)
			load(p, base + "_" + l.getLanguage());
		if (l.getCountry().length() > 0)
			load(p, base + "_" + l.getLanguage() + "_" + l.getCountry());
		return new ResourceBundle(name, p);
	}

	private static void load(Properties p, String path)
	{
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		InputStream in = (loader != null ? loader : ResourceBundle.class.getClassLoader()).getResourceAsStream(path + ".properties");
		if (in == null)
			return;
		try
		{
			p.load(new InputStreamReader(in, "UTF-8"));
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Cannot read " + path + ".properties", e);
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/** The string with this id; MissingResourceException when the bundle has none. */
	public String getString(int key)
	{
		String s = mStrings.getProperty(String.valueOf(key));
		if (s == null)
			throw new MissingResourceException("No string " + key + " in " + mName, mName, String.valueOf(key));
		return s;
	}
}
