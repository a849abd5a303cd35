// Stand-in for the handheld's API class net.rim.device.api.ui.XYPoint: a point.
package net.rim.device.api.ui;

public class XYPoint
{
	public int x;
	public int y;

	public XYPoint() { }

	public XYPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public boolean equals(Object o) { return o instanceof XYPoint && ((XYPoint) o).x == x && ((XYPoint) o).y == y; }

	public int hashCode() { return x * 31 + y; }

	public String toString() { return "(" + x + "," + y + ")"; }
}
