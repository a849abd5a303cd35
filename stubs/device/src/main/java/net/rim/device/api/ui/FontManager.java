// Stand-in for the handheld's API class net.rim.device.api.ui.FontManager: loads TrueType fonts from the class path or a file into new font families.
package net.rim.device.api.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FontManager
{
	public static final int SUCCESS = 0;
	public static final int NO_FONT_DATA = -1;
	public static final int FONT_DATA_INVALID = -6;
	public static final int FONT_FILE_NOT_FOUND = -7;
	public static final int DUPLICATE_NAME = -8;
	private static final FontManager sInstance = new FontManager();

	private FontManager() { }

	public static FontManager getInstance() { return sInstance; }

	/**
	 * Ignores type, which on the handheld picks an application or a system font.
	 */
	public int load(String filename, String typefaceName, int type)
	{
		InputStream in = null;
		try
		{
			String path = filename.startsWith("/") ? filename.substring(1) : filename;
			in = FontManager.class.getClassLoader().getResourceAsStream(path);
			if (in == null && new File(filename).isFile())
				in = new FileInputStream(filename);
			if (in == null)
				return FONT_FILE_NOT_FOUND;
			java.awt.Font awt = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in);
			return FontFamily.register(typefaceName, awt) ? SUCCESS : DUPLICATE_NAME;
		}
		catch (java.awt.FontFormatException e)
		{
			return FONT_DATA_INVALID;
		}
		catch (IOException e)
		{
			return NO_FONT_DATA;
		}
		finally
		{
			if (in != null)
				try { in.close(); } catch (IOException e) { }
		}
	}
}
