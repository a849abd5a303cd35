// Stand-in for the handheld's API class net.rim.device.api.lbs.MapField: a map view (Mercator) that keeps its centre and zoom and paints a plain grid.
package net.rim.device.api.lbs;

import javax.microedition.location.Coordinates;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYPoint;

public class MapField extends Field
{
	private static final int MIN_ZOOM = 0;
	private static final int MAX_ZOOM = 15;

	private int mLatitude;
	private int mLongitude;
	private int mZoom = 4;
	private int mPreferredWidth;
	private int mPreferredHeight;

	public MapField(long style)
	{
		super(style);
	}

	/** Zoom 0 shows the most detail; each step up halves the scale. */
	public int getZoom() { return mZoom; }

	public void setZoom(int zoom)
	{
		mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		invalidate();
	}

	public int getMinZoom() { return MIN_ZOOM; }

	public int getMaxZoom() { return MAX_ZOOM; }

	/** Centre latitude in 100,000ths of a degree. */
	public int getLatitude() { return mLatitude; }

	/** Centre longitude in 100,000ths of a degree. */
	public int getLongitude() { return mLongitude; }

	/** Centres the map; latitude and longitude in 100,000ths of a degree. */
	public void moveTo(int latitude, int longitude)
	{
		mLatitude = Math.max(-8500000, Math.min(8500000, latitude));
		mLongitude = (longitude % 36000000 + 54000000) % 36000000 - 18000000;
		invalidate();
	}

	public void moveTo(Coordinates c)
	{
		moveTo((int) Math.round(c.getLatitude() * 100000), (int) Math.round(c.getLongitude() * 100000));
	}

	/** Moves the centre by dx, dy pixels. */
	public void move(int dx, int dy)
	{
		XYPoint p = new XYPoint(getWidth() / 2 + dx, getHeight() / 2 + dy);
		Coordinates c = new Coordinates(0, 0, 0);
		convertFieldToWorld(p, c);
		moveTo(c);
	}

	/** The pixel in this field that shows the coordinates. */
	public void convertWorldToField(Coordinates world, XYPoint field)
	{
		double scale = worldSize();
		field.x = (int) Math.round((x(world.getLongitude()) - x(mLongitude / 100000.0)) * scale) + getWidth() / 2;
		field.y = (int) Math.round((y(world.getLatitude()) - y(mLatitude / 100000.0)) * scale) + getHeight() / 2;
	}

	/** Sets the coordinates to those the pixel of this field shows. */
	public void convertFieldToWorld(XYPoint field, Coordinates world)
	{
		double scale = worldSize();
		double wx = x(mLongitude / 100000.0) + (field.x - getWidth() / 2) / scale;
		double wy = y(mLatitude / 100000.0) + (field.y - getHeight() / 2) / scale;
		world.setLongitude(wx * 360 - 180);
		world.setLatitude(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))));
	}

	/** Width of the whole world in pixels at the current zoom. */
	private double worldSize() { return 256.0 * (1 << (MAX_ZOOM - mZoom)); }

	private static double x(double longitude) { return (longitude + 180) / 360; }

	private static double y(double latitude)
	{
		double s = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	public void setPreferredSize(int width, int height)
	{
		mPreferredWidth = width;
		mPreferredHeight = height;
	}

	public int getPreferredWidth() { return mPreferredWidth; }

	public int getPreferredHeight() { return mPreferredHeight; }

	protected void layout(int width, int height)
	{
		setExtent(mPreferredWidth > 0 ? Math.min(width, mPreferredWidth) : width, mPreferredHeight > 0 ? Math.min(height, mPreferredHeight) : height);
	}

	/** A light background with a line every 64 pixels and the centre coordinates. */
	protected void paint(Graphics g)
	{
		int w = getWidth(), h = getHeight();
		g.setColor(0xEEEEE0);
		g.fillRect(0, 0, w, h);
		g.setColor(0xC8C8C0);
		for (int i = w / 2 % 64; i < w; i += 64)
			g.drawLine(i, 0, i, h);
		for (int i = h / 2 % 64; i < h; i += 64)
			g.drawLine(0, i, w, i);
		g.setColor(0x404040);
		g.drawText(mLatitude / 100000.0 + ", " + mLongitude / 100000.0, 2, 2);
	}
}
