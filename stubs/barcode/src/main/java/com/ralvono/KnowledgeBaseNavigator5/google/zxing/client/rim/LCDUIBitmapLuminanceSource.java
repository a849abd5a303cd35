// Stand-in for the barcode reader's handheld glue: the luminance of a device Bitmap, as the decoder reads it.
package com.ralvono.KnowledgeBaseNavigator5.google.zxing.client.rim;

import com.google.zxing.LuminanceSource;

import net.rim.device.api.system.Bitmap;

public final class LCDUIBitmapLuminanceSource extends LuminanceSource
{
	private final byte[] mLuminance;

	public LCDUIBitmapLuminanceSource(Bitmap bitmap)
	{
		super(bitmap.getWidth(), bitmap.getHeight());
		int width = getWidth();
		int height = getHeight();
		int[] argb = new int[width * height];
		bitmap.getARGB(argb, 0, width, 0, 0, width, height);

		mLuminance = new byte[width * height];
		for (int i = 0; i < argb.length; i++)
		{
			int r = (argb[i] >> 16) & 0xFF;
			int g = (argb[i] >> 8) & 0xFF;
			int b = argb[i] & 0xFF;
			mLuminance[i] = (byte)((r + 2 * g + b) / 4);
		}
	}

	public byte[] getRow(int y, byte[] row)
	{
		if (y < 0 || y >= getHeight())
			throw new IllegalArgumentException("Row outside the image: " + y);
		if (row == null || row.length < getWidth())
			row = new byte[getWidth()];
		System.arraycopy(mLuminance, y * getWidth(), row, 0, getWidth());
		return row;
	}

	public byte[] getMatrix()
	{
		return mLuminance;
	}
}
