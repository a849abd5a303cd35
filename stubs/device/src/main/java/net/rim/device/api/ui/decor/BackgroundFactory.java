// Stand-in for the handheld's API class net.rim.device.api.ui.decor.BackgroundFactory: solid, translucent and bitmap backgrounds.
package net.rim.device.api.ui.decor;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYRect;

public final class BackgroundFactory
{
	private BackgroundFactory() { }

	public static Background createSolidBackground(int color) { return createSolidTransparentBackground(color, 255); }

	public static Background createSolidTransparentBackground(final int color, final int alpha)
	{
		return new Background()
		{
			public void draw(Graphics g, XYRect r)
			{
				int oldColor = g.getColor(), oldAlpha = g.getGlobalAlpha();
				g.setColor(color);
				g.setGlobalAlpha(alpha);
				g.fillRect(r.x, r.y, r.width, r.height);
				g.setColor(oldColor);
				g.setGlobalAlpha(oldAlpha);
			}

			public boolean isTransparent() { return alpha < 255; }
		};
	}

	public static Background createBitmapBackground(final Bitmap bitmap, final int positionX, final int positionY, final int repeat)
	{
		return new Background()
		{
			public void draw(Graphics g, XYRect r)
			{
				Bitmap b = bitmap;
				if (repeat == REPEAT_SCALE_TO_FIT && r.width > 0 && r.height > 0)
				{
					b = new Bitmap(r.width, r.height);
					bitmap.scaleInto(b, Bitmap.FILTER_BILINEAR, Bitmap.SCALE_TO_FILL);
				}
				int w = b.getWidth(), h = b.getHeight();
				int x0 = r.x + (positionX == POSITION_X_CENTER ? (r.width - w) / 2 : positionX == POSITION_X_RIGHT ? r.width - w : 0);
				int y0 = r.y + (positionY == POSITION_Y_CENTER ? (r.height - h) / 2 : positionY == POSITION_Y_BOTTOM ? r.height - h : 0);
				boolean rx = repeat == REPEAT_HORIZONTAL || repeat == REPEAT_BOTH, ry = repeat == REPEAT_VERTICAL || repeat == REPEAT_BOTH;
				if (rx)
					x0 = r.x - ((r.x - x0) % w + w) % w;
				if (ry)
					y0 = r.y - ((r.y - y0) % h + h) % h;
				g.pushContext(r, 0, 0);
				for (int y = y0; y < r.y + r.height && (ry || y == y0); y += h)
					for (int x = x0; x < r.x + r.width && (rx || x == x0); x += w)
						g.drawBitmap(x, y, w, h, b, 0, 0);
				g.popContext();
			}
		};
	}
}
