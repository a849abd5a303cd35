// Stand-in for the handheld's API class net.rim.device.api.ui.component.ListField: rows of equal height drawn by a callback; focus moves along the rows.
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYRect;

public class ListField extends Field
{
	private ListFieldCallback mCallback;
	private int mSize;
	private int mRowHeight;
	private int mSelected = -1;
	private String mEmptyString = "";

	public ListField()
	{
		this(0, 0L);
	}

	public ListField(int numRows, long style)
	{
		super(withFocus(style, true));
		mSize = numRows;
		mSelected = numRows > 0 ? 0 : -1;
	}

	public ListFieldCallback getCallback() { return mCallback; }

	public void setCallback(ListFieldCallback callback) { mCallback = callback; }

	public int getSize() { return mSize; }

	public void setSize(int size)
	{
		mSize = Math.max(0, size);
		if (mSelected >= mSize || (mSelected < 0 && mSize > 0))
			mSelected = mSize - 1 < 0 ? -1 : Math.min(Math.max(mSelected, 0), mSize - 1);
		updateLayout();
	}

	public int getRowHeight() { return mRowHeight > 0 ? mRowHeight : getFont().getHeight(); }

	public void setRowHeight(int height)
	{
		mRowHeight = height;
		updateLayout();
	}

	public int getSelectedIndex() { return mSelected; }

	public void setSelectedIndex(int index)
	{
		mSelected = index < 0 || index >= mSize ? -1 : index;
		invalidate();
	}

	/**
	 * Repaints the whole field here, while the real ListField repaints only the given row.
	 */
	public void invalidate(int index) { invalidate(); }

	public int getPreferredWidth() { return mCallback == null ? 0 : mCallback.getPreferredWidth(this); }

	protected void layout(int width, int height)
	{
		setExtent(width, mSize == 0 ? getFont().getHeight() : mSize * getRowHeight());
	}

	protected void paint(Graphics g)
	{
		if (mSize == 0)
		{
			g.drawText(mEmptyString, 0, 0);
			return;
		}
		if (mCallback == null)
			return;
		XYRect clip = g.getClippingRect();
		int h = getRowHeight();
		for (int i = Math.max(0, clip.y / h); i < mSize && i * h < clip.y + clip.height; i++)
		{
			int color = g.getColor();
			mCallback.drawListRow(this, g, i, i * h, getContentWidth());
			g.setColor(color);
		}
	}

	public void getFocusRect(XYRect rect)
	{
		int h = getRowHeight();
		rect.set(0, Math.max(0, mSelected) * h, getContentWidth(), mSize == 0 ? getContentHeight() : h);
	}

	/** Moves the selection along the rows; returns what is left when it passes the first or last row. */
	protected int moveFocus(int amount, int status, int time)
	{
		if (mSize == 0)
			return amount;
		int target = Math.max(0, mSelected) + amount;
		int clamped = Math.max(0, Math.min(mSize - 1, target));
		setSelectedIndex(clamped);
		return target - clamped;
	}

	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		return dy != 0 && moveFocus(dy, status, time) == 0;
	}

	protected void onFocus(int direction)
	{
		if (mSize > 0 && mSelected < 0)
			mSelected = direction < 0 ? mSize - 1 : 0;
		super.onFocus(direction);
	}
}
