// Stand-in for the handheld's API class net.rim.device.api.ui.Font: a Java2D font of a given pixel height.
package net.rim.device.api.ui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font
{
	public static final int PLAIN = 0;
	public static final int BOLD = 1;
	public static final int ITALIC = 2;
	public static final int UNDERLINED = 4;
	static
	{
		if (System.getProperty("java.awt.headless") == null)
			System.setProperty("java.awt.headless", "true");
	}

	private static final Graphics2D sMeasure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
	private static Font sDefault;
	private final FontFamily mFamily;
	private final int mStyle;
	private final int mHeight;
	private final java.awt.Font mAwt;
	private final FontMetrics mMetrics;

	Font(FontFamily family, int style, int height)
	{
		mFamily = family;
		mStyle = style;
		mHeight = Math.max(1, height);
		java.awt.Font base = family.awtFont().deriveFont(style & (BOLD | ITALIC), 1f);
		// Java2D sizes are em sizes; pick the size whose line height is the requested pixel height.
		FontMetrics m;
		synchronized (sMeasure)
		{
			float size = mHeight;
			m = sMeasure.getFontMetrics(base.deriveFont(size));
			size = size * mHeight / Math.max(1, m.getHeight());
			mAwt = base.deriveFont(size);
			m = sMeasure.getFontMetrics(mAwt);
		}
		mMetrics = m;
	}

	public static synchronized Font getDefault()
	{
		if (sDefault == null)
			sDefault = FontFamily.getDefaultFamily().getFont(PLAIN, Integer.getInteger("device.font.height", 18).intValue());
		return sDefault;
	}

	/** The Java2D font (stand-in detail, used by Graphics). */
	public java.awt.Font getAwtFont() { return mAwt; }

	public Font derive(int style, int height) { return mFamily.getFont(style, height); }

	public FontFamily getFontFamily() { return mFamily; }

	public int getStyle() { return mStyle; }

	public int getHeight() { return mHeight; }

	public int getBaseline() { return mMetrics.getAscent() + Math.max(0, (mHeight - mMetrics.getHeight()) / 2); }

	public int getAdvance(String text) { return text == null ? 0 : mMetrics.stringWidth(text); }

	public int getAdvance(char c) { return mMetrics.charWidth(c); }

	public boolean equals(Object o)
	{
		if (!(o instanceof Font))
			return false;
		Font f = (Font) o;
		return f.mFamily == mFamily && f.mStyle == mStyle && f.mHeight == mHeight;
	}

	public int hashCode() { return mFamily.hashCode() * 31 + mStyle * 1000 + mHeight; }
}
