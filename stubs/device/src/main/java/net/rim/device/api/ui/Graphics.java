// Stand-in for the handheld's API class net.rim.device.api.ui.Graphics: drawing onto a Java2D image with a translation and clip stack.
package net.rim.device.api.ui;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;

public class Graphics
{
	public static final int FULL_WHITE = 0xFFFFFF;
	public static final int FULL_BLACK = 0x000000;
	/** Text flags as the code passes them: low three bits 4 = centred, 5 = right, others left; 0x40 = cut with an ellipsis. */
	static final int ALIGN_MASK = 7, ALIGN_HCENTER = 4, ALIGN_RIGHT = 5, ELLIPSIS = 0x40;
	/** Vertical alignment bits: the app's tab labels pass 44 (centred, bottom) with y at the bottom of the text. */
	static final int VALIGN_MASK = 0x38, VALIGN_BOTTOM = 0x28;

	/** A piece of text drawn, in image coordinates (stand-in detail, read by the event script). */
	public static final class TextRun
	{
		public final String text;
		public final XYRect rect;

		TextRun(String text, XYRect rect)
		{
			this.text = text;
			this.rect = rect;
		}
	}

	private final Graphics2D mG;
	private int mColor = FULL_BLACK;
	private int mBackground = FULL_WHITE;
	private int mAlpha = 255;
	private Font mFont = Font.getDefault();
	private int mTx;
	private int mTy;
	private XYRect mClip;
	private final List<int[]> mStack = new ArrayList<int[]>();
	private List<TextRun> mRecorder;

	public Graphics(Bitmap bitmap)
	{
		this(bitmap.getImage());
	}

	/** Draws onto an image (stand-in detail). */
	public Graphics(BufferedImage image)
	{
		mG = image.createGraphics();
		mG.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		mClip = new XYRect(0, 0, image.getWidth(), image.getHeight());
		apply();
	}

	public static Graphics create(Bitmap bitmap) { return new Graphics(bitmap); }

	/** Records every text drawn into the list (stand-in detail). */
	public void setTextRecorder(List<TextRun> recorder) { mRecorder = recorder; }

	private void apply()
	{
		mG.setTransform(new AffineTransform());
		mG.setClip(mClip.x, mClip.y, mClip.width, mClip.height);
		mG.translate(mTx, mTy);
	}

	private java.awt.Color awt(int rgb) { return new java.awt.Color((rgb & 0xFFFFFF) | (mAlpha << 24), true); }

	private void paintWith(int rgb)
	{
		mG.setComposite(AlphaComposite.SrcOver);
		mG.setColor(awt(rgb));
		mG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}

	public void pushContext(XYRect clip, int dx, int dy) { pushContext(clip.x, clip.y, clip.width, clip.height, dx, dy); }

	/** Clips to the rectangle (in current coordinates), then moves the origin by dx, dy. */
	public void pushContext(int x, int y, int width, int height, int dx, int dy)
	{
		mStack.add(new int[] { mTx, mTy, mClip.x, mClip.y, mClip.width, mClip.height });
		XYRect c = new XYRect(x + mTx, y + mTy, width, height);
		c.intersect(mClip);
		mClip = c;
		mTx += dx;
		mTy += dy;
		apply();
	}

	public void pushRegion(XYRect region) { pushRegion(region.x, region.y, region.width, region.height, 0, 0); }

	/** Clips to the region and puts the origin at its top left corner, then moves it by dx, dy. */
	public void pushRegion(int x, int y, int width, int height, int dx, int dy) { pushContext(x, y, width, height, x + dx, y + dy); }

	public void popContext()
	{
		if (mStack.isEmpty())
			return;
		int[] s = mStack.remove(mStack.size() - 1);
		mTx = s[0];
		mTy = s[1];
		mClip = new XYRect(s[2], s[3], s[4], s[5]);
		apply();
	}

	public XYRect getClippingRect() { return new XYRect(mClip.x - mTx, mClip.y - mTy, mClip.width, mClip.height); }

	public int getColor() { return mColor; }

	public void setColor(int rgb) { mColor = rgb & 0xFFFFFF; }

	public void setBackgroundColor(int rgb) { mBackground = rgb & 0xFFFFFF; }

	public int getGlobalAlpha() { return mAlpha; }

	public void setGlobalAlpha(int alpha) { mAlpha = Math.max(0, Math.min(255, alpha)); }

	public Font getFont() { return mFont; }

	public void setFont(Font font) { mFont = font == null ? Font.getDefault() : font; }

	/** Fills the clip with the background colour. */
	public void clear()
	{
		XYRect c = getClippingRect();
		paintWith(mBackground);
		mG.fillRect(c.x, c.y, c.width, c.height);
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		paintWith(mColor);
		mG.drawLine(x1, y1, x2, y2);
	}

	public void drawRect(int x, int y, int width, int height)
	{
		if (width <= 0 || height <= 0)
			return;
		paintWith(mColor);
		mG.drawRect(x, y, width - 1, height - 1);
	}

	public void fillRect(int x, int y, int width, int height)
	{
		paintWith(mColor);
		mG.fillRect(x, y, width, height);
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		if (width <= 0 || height <= 0)
			return;
		paintWith(mColor);
		mG.drawRoundRect(x, y, width - 1, height - 1, arcWidth, arcHeight);
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		paintWith(mColor);
		mG.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		paintWith(mColor);
		mG.drawArc(x, y, width - 1, height - 1, startAngle, arcAngle);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
	{
		paintWith(mColor);
		mG.fillArc(x, y, width, height, startAngle, arcAngle);
	}

	/** Fills the polygon; with colours given, each point's colour is averaged into one fill colour. */
	public void drawShadedFilledPath(int[] xPts, int[] yPts, byte[] pointTypes, int[] colors, int[] offsets)
	{
		// This stub ignores pointTypes and offsets, so curve control points become corners and
		// every point joins one polygon. The handheld uses them for curves and subpaths, and
		// blends between the point colours instead of filling with their average.
		int rgb = mColor;
		if (colors != null && colors.length > 0)
		{
			long r = 0, g = 0, b = 0;
			for (int c : colors)
			{
				r += (c >> 16) & 0xFF;
				g += (c >> 8) & 0xFF;
				b += c & 0xFF;
			}
			int n = colors.length;
			rgb = (int) ((r / n) << 16 | (g / n) << 8 | (b / n));
		}
		paintWith(rgb);
		mG.fillPolygon(new Polygon(xPts, yPts, xPts.length));
	}

	/** Draws the part of the bitmap starting at (left, top) into the rectangle (x, y, width, height), unscaled. */
	public void drawBitmap(int x, int y, int width, int height, Bitmap bitmap, int left, int top)
	{
		if (bitmap == null)
			throw new NullPointerException();
		drawPart(bitmap.getImage(), x, y, width, height, left, top);
	}

	/** Draws one frame of the image, at its current scale, like drawBitmap. */
	public void drawImage(int x, int y, int width, int height, EncodedImage image, int frameIndex, int left, int top)
	{
		drawPart(image.getScaledFrame(frameIndex), x, y, width, height, left, top);
	}

	private void drawPart(BufferedImage img, int x, int y, int width, int height, int left, int top)
	{
		int w = Math.min(width, img.getWidth() - left), h = Math.min(height, img.getHeight() - top);
		if (w <= 0 || h <= 0)
			return;
		mG.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, mAlpha / 255f));
		mG.drawImage(img, x, y, x + w, y + h, left, top, left + w, top + h, null);
		mG.setComposite(AlphaComposite.SrcOver);
	}

	public int drawText(String text, int x, int y) { return drawText(text, x, y, 0, -1); }

	/** Draws the text with its top at y inside the width (a negative width means no limit); returns the width drawn. */
	public int drawText(String text, int x, int y, int flags, int width)
	{
		if (text == null)
			throw new NullPointerException();
		String s = text;
		int w = mFont.getAdvance(s);
		if (width >= 0 && w > width)
		{
			boolean ellipsis = (flags & ELLIPSIS) != 0;
			String end = ellipsis ? "\u2026" : "";
			int n = s.length();
			while (n > 0 && mFont.getAdvance(s.substring(0, n) + end) > width)
				n--;
			s = s.substring(0, n) + end;
			w = mFont.getAdvance(s);
		}
		int dx = 0;
		if (width >= 0 && (flags & ALIGN_MASK) == ALIGN_HCENTER)
			dx = (width - w) / 2;
		else if (width >= 0 && (flags & ALIGN_MASK) == ALIGN_RIGHT)
			dx = width - w;
		if ((flags & VALIGN_MASK) == VALIGN_BOTTOM)
			y -= mFont.getHeight();
		paintWith(mColor);
		mG.setFont(mFont.getAwtFont());
		mG.drawString(s, x + dx, y + mFont.getBaseline());
		if ((mFont.getStyle() & Font.UNDERLINED) != 0)
			mG.drawLine(x + dx, y + mFont.getBaseline() + 1, x + dx + w, y + mFont.getBaseline() + 1);
		if (mRecorder != null && s.length() > 0)
		{
			XYRect r = new XYRect(x + dx + mTx, y + mTy, w, mFont.getHeight());
			r.intersect(mClip);
			if (r.width > 0 && r.height > 0)
				mRecorder.add(new TextRun(text, r));
		}
		return w;
	}
}
