// Stand-in for the handheld's API class net.rim.device.api.ui.extension.component.PictureScrollField: a row of pictures around the current one; moving sideways changes it.
package net.rim.device.api.ui.extension.component;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;

public class PictureScrollField extends Field
{
	public static final int HIGHLIGHT_NONE = 0;
	public static final int HIGHLIGHT_BORDER = 1;

	public static class ScrollEntry
	{
		private final Bitmap mBitmap;
		private final String mLabel;

		public ScrollEntry(Bitmap bitmap, String label, String callout)
		{
			mBitmap = bitmap;
			mLabel = label;
		}

		public Bitmap getBitmap() { return mBitmap; }

		public String getLabel() { return mLabel; }
	}

	private final int mImageWidth;
	private final int mImageHeight;
	private ScrollEntry[] mEntries = new ScrollEntry[0];
	private int mCurrent;
	private int mHighlightStyle = HIGHLIGHT_BORDER;
	private int mHighlightColor = 0x3070D0;
	private int mTextColor = Color.BLACK;
	private boolean mLabelsVisible = true;

	public PictureScrollField(int imageWidth, int imageHeight)
	{
		super(FOCUSABLE);
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}

	public void setData(ScrollEntry[] entries, int currentIndex)
	{
		mEntries = entries == null ? new ScrollEntry[0] : entries;
		mCurrent = Math.max(0, Math.min(currentIndex, mEntries.length - 1));
		updateLayout();
	}

	public int getCurrentImageIndex() { return mCurrent; }

	public void setHighlightStyle(int style) { mHighlightStyle = style; }

	public void setHighlightBorderColor(int color) { mHighlightColor = color; }

	public void setTextColor(int color) { mTextColor = color; }

	public void setLabelsVisible(boolean visible)
	{
		mLabelsVisible = visible;
		updateLayout();
	}

	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		if (dx == 0 || mEntries.length == 0)
			return false;
		int next = Math.max(0, Math.min(mEntries.length - 1, mCurrent + dx));
		if (next != mCurrent)
		{
			mCurrent = next;
			invalidate();
			fieldChangeNotify(0);
		}
		return true;
	}

	protected void layout(int width, int height)
	{
		setExtent(width, mImageHeight + 8 + (mLabelsVisible ? getFont().getHeight() : 0));
	}

	protected void paint(Graphics g)
	{
		int step = mImageWidth + 8, center = (getContentWidth() - mImageWidth) / 2;
		for (int i = 0; i < mEntries.length; i++)
		{
			int x = center + (i - mCurrent) * step;
			if (x + mImageWidth < 0 || x > getContentWidth() || mEntries[i].getBitmap() == null)
				continue;
			g.drawBitmap(x, 4, mImageWidth, mImageHeight, mEntries[i].getBitmap(), 0, 0);
			if (i == mCurrent && mHighlightStyle != HIGHLIGHT_NONE)
			{
				g.setColor(mHighlightColor);
				g.drawRect(x - 2, 2, mImageWidth + 4, mImageHeight + 4);
			}
		}
		if (mLabelsVisible && mEntries.length > 0 && mEntries[mCurrent].getLabel() != null)
		{
			Font f = g.getFont();
			g.setColor(mTextColor);
			g.drawText(mEntries[mCurrent].getLabel(), 0, mImageHeight + 8, 4, getContentWidth());
			g.setFont(f);
		}
	}
}
