// Stand-in for the handheld's API class net.rim.device.api.ui.XYEdges: four edge values (top, right, bottom, left).
package net.rim.device.api.ui;

public class XYEdges
{
	public int top;
	public int right;
	public int bottom;
	public int left;

	public XYEdges() { }

	public XYEdges(int top, int right, int bottom, int left) { set(top, right, bottom, left); }

	public XYEdges(XYEdges e) { set(e); }

	public void set(int top, int right, int bottom, int left)
	{
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	public void set(XYEdges e) { set(e.top, e.right, e.bottom, e.left); }

	public boolean equals(Object o)
	{
		if (!(o instanceof XYEdges))
			return false;
		XYEdges e = (XYEdges) o;
		return e.top == top && e.right == right && e.bottom == bottom && e.left == left;
	}

	public int hashCode() { return ((top * 31 + right) * 31 + bottom) * 31 + left; }
}
