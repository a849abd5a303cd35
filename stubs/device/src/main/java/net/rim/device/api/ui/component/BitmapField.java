// Stand-in for the handheld's API class net.rim.device.api.ui.component.BitmapField: shows a bitmap or the first frame of an image.
package net.rim.device.api.ui.component;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class BitmapField extends Field
{
	private Bitmap mBitmap;
	private int mSpaceX;
	private int mSpaceY;

	public BitmapField()
	{
		this(null, 0L);
	}

	public BitmapField(Bitmap bitmap)
	{
		this(bitmap, 0L);
	}

	public BitmapField(Bitmap bitmap, long style)
	{
		super(withFocus(style, false));
		mBitmap = bitmap;
	}

	public Bitmap getBitmap() { return mBitmap; }

	public void setImage(EncodedImage image)
	{
		mBitmap = image == null ? null : image.getBitmap();
		updateLayout();
	}

	public void setSpace(int horizontal, int vertical)
	{
		mSpaceX = horizontal;
		mSpaceY = vertical;
		updateLayout();
	}

	public int getBitmapWidth() { return mBitmap == null ? 0 : mBitmap.getWidth(); }

	public int getBitmapHeight() { return mBitmap == null ? 0 : mBitmap.getHeight(); }

	public int getPreferredWidth() { return getBitmapWidth() + 2 * mSpaceX; }

	public int getPreferredHeight() { return getBitmapHeight() + 2 * mSpaceY; }

	protected void layout(int width, int height)
	{
		setExtent(isStyle(USE_ALL_WIDTH) ? width : Math.min(width, getPreferredWidth()), isStyle(USE_ALL_HEIGHT) ? height : Math.min(height, getPreferredHeight()));
	}

	protected void paint(Graphics graphics)
	{
		if (mBitmap != null)
			graphics.drawBitmap(mSpaceX, mSpaceY, mBitmap.getWidth(), mBitmap.getHeight(), mBitmap, 0, 0);
	}
}
