// Stand-in for the handheld's API class net.rim.device.api.system.Bitmap: a Java2D ARGB image.
package net.rim.device.api.system;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;

public class Bitmap
{
	public static final int QUESTION = 1;
	public static final int EXCLAMATION = 2;
	public static final int HOURGLASS = 3;
	public static final int FILTER_BILINEAR = 2;
	public static final int SCALE_STRETCH = 0;
	public static final int SCALE_TO_FIT = 1;
	public static final int SCALE_TO_FILL = 2;

	private final BufferedImage mImage;

	public Bitmap(int width, int height)
	{
		this(new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB));
	}

	/** Wraps a decoded image (stand-in detail). */
	public Bitmap(BufferedImage image)
	{
		mImage = image;
	}

	/** The pixels (stand-in detail, used by Graphics). */
	public BufferedImage getImage() { return mImage; }

	public int getWidth() { return mImage.getWidth(); }

	public int getHeight() { return mImage.getHeight(); }

	/** Reads an image resource by name from the class path; null when there is none. */
	public static Bitmap getBitmapResource(String name)
	{
		EncodedImage image = EncodedImage.getEncodedImageResource(name);
		return image == null ? null : image.getBitmap();
	}

	static InputStream openResource(String name)
	{
		if (name == null)
			return null;
		String path = name.startsWith("/") ? name.substring(1) : name;
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		InputStream in = cl == null ? null : cl.getResourceAsStream(path);
		return in != null ? in : Bitmap.class.getClassLoader().getResourceAsStream(path);
	}

	/**
	 * Draws a plain mark in a circle; the device returns its own system icon.
	 */
	public static Bitmap getPredefinedBitmap(int type)
	{
		Bitmap b = new Bitmap(32, 32);
		Graphics2D g = b.mImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(type == EXCLAMATION ? new Color(0xE0A000) : new Color(0x2060C0));
		g.fillOval(1, 1, 30, 30);
		g.setColor(Color.WHITE);
		g.setStroke(new BasicStroke(2));
		g.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 20));
		String mark = type == QUESTION ? "?" : type == EXCLAMATION ? "!" : type == HOURGLASS ? "\u231B" : "i";
		g.drawString(mark, 16 - g.getFontMetrics().stringWidth(mark) / 2, 23);
		g.dispose();
		return b;
	}

	public void getARGB(int[] argb, int offset, int scanLength, int x, int y, int width, int height)
	{
		mImage.getRGB(x, y, width, height, argb, offset, scanLength);
	}

	public void setARGB(int[] argb, int offset, int scanLength, int x, int y, int width, int height)
	{
		mImage.setRGB(x, y, width, height, argb, offset, scanLength);
	}

	/** Two bytes per pixel, low byte first; scanLength counts pixels. */
	public void getRGB565(byte[] data, int offset, int scanLength, int x, int y, int width, int height)
	{
		for (int row = 0; row < height; row++)
			for (int col = 0; col < width; col++)
			{
				int p = mImage.getRGB(x + col, y + row);
				int v = ((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F);
				int i = offset + (row * scanLength + col) * 2;
				data[i] = (byte) v;
				data[i + 1] = (byte) (v >> 8);
			}
	}

	public void scaleInto(Bitmap dst, int filterType, int aspectRatio)
	{
		int w = dst.getWidth(), h = dst.getHeight(), x = 0, y = 0;
		if (aspectRatio != SCALE_STRETCH)
		{
			double sx = (double) w / getWidth(), sy = (double) h / getHeight();
			double s = aspectRatio == SCALE_TO_FIT ? Math.min(sx, sy) : Math.max(sx, sy);
			int sw = (int) Math.round(getWidth() * s), sh = (int) Math.round(getHeight() * s);
			x = (w - sw) / 2;
			y = (h - sh) / 2;
			w = sw;
			h = sh;
		}
		Graphics2D g = dst.mImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(mImage, x, y, w, h, null);
		g.dispose();
	}
}
