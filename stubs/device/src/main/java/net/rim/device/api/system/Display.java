// Stand-in for the handheld's API class net.rim.device.api.system.Display: a fixed-size screen held as a Java2D image.
package net.rim.device.api.system;

import java.awt.image.BufferedImage;

public final class Display
{
	public static final int ORIENTATION_LANDSCAPE = 1;
	public static final int ORIENTATION_PORTRAIT = 2;
	private static final int WIDTH;
	private static final int HEIGHT;
	private static BufferedImage sScreen;

	static
	{
		if (System.getProperty("java.awt.headless") == null)
			System.setProperty("java.awt.headless", "true");
		String size = System.getProperty("device.display", "360x480");
		int x = size.indexOf('x');
		WIDTH = Integer.parseInt(size.substring(0, x).trim());
		HEIGHT = Integer.parseInt(size.substring(x + 1).trim());
	}

	private Display() { }

	public static int getWidth() { return WIDTH; }

	public static int getHeight() { return HEIGHT; }

	/** Pixels per metre; 6299 is about 160 dots per inch. */
	public static int getHorizontalResolution() { return 6299; }

	public static int getOrientation() { return WIDTH > HEIGHT ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT; }

	/** The image the screens are painted onto (stand-in detail, used by the UI classes). */
	public static synchronized BufferedImage getScreenImage()
	{
		if (sScreen == null)
			sScreen = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
		return sScreen;
	}

	public static void screenshot(Bitmap bitmap, int x, int y, int width, int height)
	{
		java.awt.Graphics2D g = bitmap.getImage().createGraphics();
		g.drawImage(getScreenImage(), 0, 0, width, height, x, y, x + width, y + height, null);
		g.dispose();
	}
}
