// Stand-in for the handheld's API class net.rim.device.api.ui.XYRect: a rectangle.
package net.rim.device.api.ui;

public class XYRect
{
	public int x;
	public int y;
	public int width;
	public int height;

	public XYRect() { }

	public XYRect(int x, int y, int width, int height) { set(x, y, width, height); }

	public XYRect(XYRect r) { set(r); }

	public void set(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void set(XYRect r) { set(r.x, r.y, r.width, r.height); }

	public boolean contains(int px, int py) { return px >= x && py >= y && px < x + width && py < y + height; }

	public boolean intersects(XYRect r) { return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height; }

	public void intersect(XYRect r)
	{
		int nx = Math.max(x, r.x), ny = Math.max(y, r.y);
		int nw = Math.min(x + width, r.x + r.width) - nx, nh = Math.min(y + height, r.y + r.height) - ny;
		set(nx, ny, Math.max(0, nw), Math.max(0, nh));
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof XYRect))
			return false;
		XYRect r = (XYRect) o;
		return r.x == x && r.y == y && r.width == width && r.height == height;
	}

	public int hashCode() { return ((x * 31 + y) * 31 + width) * 31 + height; }

	public String toString() { return "(" + x + "," + y + " " + width + "x" + height + ")"; }
}
