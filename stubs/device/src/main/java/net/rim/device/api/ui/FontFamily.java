// Stand-in for the handheld's API class net.rim.device.api.ui.FontFamily: a Java2D font family; the JVM's families plus those loaded through FontManager.
package net.rim.device.api.ui;

import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Map;

public class FontFamily
{
	private static final Map<String, FontFamily> sFamilies = new HashMap<String, FontFamily>();
	private static FontFamily sDefault;
	private final String mName;
	private final java.awt.Font mAwt;
	private final Map<Integer, Font> mFonts = new HashMap<Integer, Font>();

	FontFamily(String name, java.awt.Font awt)
	{
		mName = name;
		mAwt = awt;
	}

	static synchronized FontFamily getDefaultFamily()
	{
		if (sDefault == null)
			sDefault = family(System.getProperty("device.font.family", "SansSerif"), new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		return sDefault;
	}

	private static FontFamily family(String name, java.awt.Font awt)
	{
		String key = name.toLowerCase();
		FontFamily f = sFamilies.get(key);
		if (f == null)
			sFamilies.put(key, f = new FontFamily(name, awt));
		return f;
	}

	static synchronized boolean register(String name, java.awt.Font awt)
	{
		if (sFamilies.containsKey(name.toLowerCase()))
			return false;
		family(name, awt);
		return true;
	}

	java.awt.Font awtFont() { return mAwt; }

	public static synchronized FontFamily forName(String name) throws ClassNotFoundException
	{
		FontFamily f = sFamilies.get(name.toLowerCase());
		if (f != null)
			return f;
		for (String known : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
			if (known.equalsIgnoreCase(name))
				return family(known, new java.awt.Font(known, java.awt.Font.PLAIN, 12));
		throw new ClassNotFoundException("No font family " + name);
	}

	public synchronized Font getFont(int style, int height)
	{
		Integer key = Integer.valueOf(height * 16 + (style & 15));
		Font f = mFonts.get(key);
		if (f == null)
			mFonts.put(key, f = new Font(this, style, height));
		return f;
	}

	public Font getFont(int style, int height, int units) { return getFont(style, Ui.convertSize(height, units, Ui.UNITS_px)); }

	/**
	 * Here any positive height passes. The handheld answers for each family, since some families
	 * come only in certain heights.
	 */
	public boolean isHeightSupported(int height) { return height > 0; }

	public String toString() { return mName; }
}
