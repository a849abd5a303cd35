/*
 * A signature pad: touch strokes are drawn straight into a bitmap through a Graphics bound to it.
 * clear() repaints that bitmap as a blank form made of a background, the parameter text lines, an
 * X mark and a baseline, and takes a pixel snapshot of it. getBitmap() returns a fresh copy of the
 * current pixels. applyTheme() sets the ink colour, font and background that later strokes and
 * clear() use. An optional ICapture callback hears of the first stroke after construction or
 * clear(), and of each clear.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import net.rim.device.api.io.Base64OutputStream;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.TouchGesture;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.Field;

/*
 * ExtendedField capable of capturing picture
 */

public class GxSignatureCaptureField extends WebBitmapField implements IGxThemeField {

	// True if captured picture was modified using touch screen
	protected boolean mIsModified;
	//Bitmap related stuff
	protected Graphics mGraphics;
	/**
	 * The bitmap given to the constructor and to the superclass; mGraphics was created on it, so
	 * every stroke and every clear() writes straight into its pixels.
	 */
	protected Bitmap mBitmap;
	/**
	 * Anchor of the current stroke; -1 in both coordinates means no stroke is in progress, and
	 * drawPoint then draws only a dot with no connecting line.
	 */
	protected int mLastX;
	protected int mLastY;
	/**
	 * Ink colour for strokes, 0 until applyTheme supplies a resolvable theme colour.
	 */
	protected int mFontColor = 0;
	/**
	 * Fill colour clear() paints before drawing the form.
	 */
	protected int mBackGroundColor = 0xFFFFFF;
	/**
	 * Text lines clear() writes down from the top-left corner, one per element, using each
	 * element's toString().
	 */
	protected Vector mParmLines;
	/**
	 * Row-major ARGB snapshot holding width * height entries, refilled by saveCurrentBitmap.
	 */
	protected int[] mPixels;

	private ICapture mCaptureConfirm;

	/**
	 * Draws nothing: the field shows the bitmap's existing content until clear() is called.
	 */
	public GxSignatureCaptureField(Bitmap bitmap, Vector parmLines) {
		super(bitmap, Field.FOCUSABLE);
		mGraphics = new Graphics(bitmap);
		mBitmap = bitmap;
		mParmLines = parmLines;
		
	}


	/**
	 * Compares the touch point with getExtent() as returned, without moving the rectangle to the
	 * field's own origin, so both must be in the same coordinate space.
	 */
	public boolean isTouchEventInsideField(int touchX, int touchY) {
		XYRect fext = new XYRect();
		getExtent(fext);
		return (fext.contains(touchX, touchY));
	}

	/**
	 * super.touchEvent always runs first. The event is consumed only when the field is visible,
	 * enabled and hit, and any consumed event, even a lone DOWN, marks the picture modified.
	 */
	protected boolean touchEvent(TouchEvent message) {
		super.touchEvent(message);

		int x = message.getX(1);
		int y = message.getY(1);
		if ((mVisible && mEnabled) && isTouchEventInsideField(x, y)) {
			int eventcode = message.getEvent();
			// DOWN, MOVE and UP events are handled as start, move and end of a stroke:
			// start only records the anchor, move draws from it, end sets -1 so the next stroke
			// does not join the previous one.
			if (eventcode == TouchEvent.DOWN) {
				mLastX = x;
				mLastY = y;
			}
			if (eventcode == TouchEvent.MOVE) {
				// Drawing is skipped while the previous Y is at or beyond the display height, but
				// the anchor still moves, so the next MOVE draws from here. After an UP the anchor
				// is -1, so the first MOVE of a stroke draws only a dot.
				if (mLastY < Display.getHeight()) {
					drawPoint(x, y);
					invalidate();
				}
				mLastX = x;
				mLastY = y;
			} else if (eventcode == TouchEvent.UP) {
				mLastX = -1;
				mLastY = -1;
			}

			if (message.getEvent() == TouchEvent.GESTURE) {
				TouchGesture gesture = message.getGesture();
				// For these two gesture event codes the anchor is reset before drawing, so a lone
				// dot is drawn with no line.
				if (gesture.getEvent() == 3
						|| gesture.getEvent() == 2) {
					mLastX = -1;
					mLastY = -1;
					drawPoint(x, y);
				}
			}
			// onCapture fires only on the change from unmodified to modified; clear() resets that
			// state, so it fires once per signature.
			if (!mIsModified && mCaptureConfirm != null) {
				mCaptureConfirm.onCapture();
			}
			mIsModified = true;
			return true;

		}

		return false;
	}

	// Draw point inside bitmap
	// Called by touchEvents
	private void drawPoint(int x, int y) {

		int oldColor = mGraphics.getColor();
		mGraphics.setColor(mFontColor);
		mGraphics.fillArc(x, y, 3, 3, 0, 360);
		if ((mLastX > -1) && (mLastY > -1)) {
			mGraphics.drawLine(x, y, mLastX, mLastY);
			mGraphics.drawLine(x + 1, y + 1, mLastX + 1, mLastY + 1);
			mGraphics.drawLine(x, y + 1, mLastX + 1, mLastY + 1);
			mGraphics.drawLine(x + 1, y, mLastX + 1, mLastY + 1);
			mGraphics.drawLine(x + 1, y, mLastX + 1, mLastY);
			mGraphics.drawLine(x + 1, y, mLastX, mLastY + 1);
			mGraphics.drawLine(x, y + 1, mLastX + 1, mLastY);
			mGraphics.drawLine(x, y + 1, mLastX, mLastY + 1);

		}
		mGraphics.setColor(oldColor);
		invalidate();
	}

	// Is signature captured
	public boolean isSignatureCaptured() {
		return mIsModified;
	}

	// Clear bitmap.
	// Clears picture back to parameters string if present
	public void clear() {
		int oldcolor = mGraphics.getColor();
		mGraphics.setColor(mBackGroundColor);	    
	    mGraphics.setBackgroundColor(mBackGroundColor); 
		mGraphics.clear();
		// The colour is restored before the text, so the text, the X and the baseline all use the
		// Graphics' previous colour, not mFontColor.
		mGraphics.setColor(oldcolor);
		// Text rows start at (5,5) and each one goes down one font height; with a font height of
		// 20 the rows sit at y = 5, 25, 45.
		int yInit = 5;
		int yPos = yInit;
		int xPos = 5;
		int lineHeight = mGraphics.getFont().getHeight();
		for (int i = 0; i < mParmLines.size(); i++) {
			mGraphics.drawText(mParmLines.elementAt(i).toString(), xPos, yPos);
			yPos += lineHeight;
		}
		// The form sits 20% of the bitmap height above the bottom, with 30 used only for a zero
		// height. For a height of 200 the offset is 40: the X spans y = 145..155 and x = 20..35,
		// and the baseline is a 2-pixel bar at y = 160 running from x = 20 to width - 20.
		int drawLineOffset = 30;
		if (mBitmap.getHeight() != 0)
			drawLineOffset = (int) (mBitmap.getHeight() * 0.2);

		int xStart = 20;
		int yStart = mBitmap.getHeight() - (drawLineOffset + 15);
		int xEnd = 15;
		int yEnd = mBitmap.getHeight() - (drawLineOffset + 5);
		// Each diagonal of the X is drawn three times, shifted 1 pixel right each time, to make it
		// 3 pixels thick.
		mGraphics.drawLine(xStart, yStart, xStart + xEnd, yEnd);
		mGraphics.drawLine(xStart + 1, yStart, xStart + xEnd + 1, yEnd);
		mGraphics.drawLine(xStart + 2, yStart, xStart + xEnd + 2, yEnd);

		mGraphics.drawLine(xStart + xEnd, yStart, xStart, yEnd);
		mGraphics.drawLine(xStart + xEnd + 1, yStart, xStart + 1, yEnd);
		mGraphics.drawLine(xStart + xEnd + 2, yStart, xStart + 2, yEnd);

		yPos = mBitmap.getHeight() - drawLineOffset;
		mGraphics.fillRect(xStart, yPos, mBitmap.getWidth() - (2 * xStart), 2);

		// The blank form is snapshotted and the modified flag is reset, so isSignatureCaptured()
		// is false until the next consumed touch.
		saveCurrentBitmap();
		invalidate();
		mIsModified = false;
		if (mCaptureConfirm != null)
			mCaptureConfirm.onClear();

	}

	// Save current pixel data from bitmap
	private void saveCurrentBitmap() {
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		// A new array is allocated on every call, sized for the bitmap's current dimensions.
		mPixels = new int[width * height];
		mBitmap.getARGB(mPixels, 0, width, 0, 0, width, height);
	}

	// get Bitmap image from current field
	public Bitmap getBitmap() {
		// Re-snapshots first, then copies into a new Bitmap of the same size, so strokes drawn
		// later do not change the returned image.
		saveCurrentBitmap();
	    int width = mBitmap.getWidth();
	    int height = mBitmap.getHeight();
	    Bitmap bitmap = new Bitmap(width, height);
	    bitmap.setARGB(mPixels, 0, width, 0, 0, width, height);
	    return bitmap;
	}

	// Convert encoded image to base 64
	// @param spicture
	// an encoded image
	// @return base64 data of the image
	public static String getBitmapBase64(EncodedImage spicture) {
		// The result comes only from the static encodeAsString call over the encoded image's
		// bytes; the two streams are created and closed without being written. Any exception is
		// dropped and the method returns whatever imgstr holds, the empty string if encoding did
		// not finish.
		byte[] bytes = spicture.getData();
		ByteArrayOutputStream sw = new ByteArrayOutputStream();
		Base64OutputStream bos = new Base64OutputStream(sw);
		String imgstr = "";
		try {
			imgstr = Base64OutputStream.encodeAsString(bytes, 0, bytes.length,
					false, false);
			bos.flush();
			bos.close();
			sw.flush();
			sw.close();
		} catch (Exception ex) {

		}
		return imgstr;
	}

	/*
	 * Interface definition for a callback to be invoked when signature is
	 * captured or clear pressed
	 */
	public interface ICapture {
		// Called when signature captured
		public void onCapture();

		// Called when clear pressed
		public void onClear();
	}

	/**
	 * Both branches apply a theme colour only when ThemeUtils resolves it to something other than
	 * -1. The new font and colours reach the bitmap only through later strokes or the next
	 * clear(); pixels already drawn are left as they are. The background image is applied even
	 * when no background colour resolves.
	 */
	@Override
	public void applyTheme(ThemeClassDefinition classDefinition, int flags) {
		mClassDefinition = classDefinition;
		if (mClassDefinition != null) {
			if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT) {
				int fontColor = ThemeUtils.getColorId(mClassDefinition.getColor());
				if (fontColor != -1)
					mFontColor = fontColor;
				Font font = mGraphics.getFont();
				font = ThemeUtils.getFontFamily(
						mClassDefinition.getFontFamily(),
						mClassDefinition.getFontSize(),
						mClassDefinition.getFontWeight(),
						mClassDefinition.getFontStyle(), font);
				mGraphics.setFont(font);
			}
			if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND) {
				int backColor = ThemeUtils.getColorId(mClassDefinition
						.getBackgroundColor());
				if (backColor != -1) {					
					ThemeUtils.setBackgroundColor(mClassDefinition, this);
					mBackGroundColor = backColor;
				}
				ThemeUtils.setBackgroundImage(mClassDefinition, this);
			}
			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				ThemeUtils.setBorders(mClassDefinition, this);

		}
	}
	/**
	 * Zero means no fixed size was set, and the preferred-size getters then defer to the
	 * superclass.
	 */
	private int mPrefW;
	private int mPrefH;
	
	/**
	 * Replaces any previous callback; null turns the notifications off.
	 */
	public void setConfirmButton(ICapture capture) {
		mCaptureConfirm = capture;
		
	}
	/**
	 * Keeps the fixed size so that the preferred-size getters report it.
	 */
	public void setFixedSize(int w, int h,int align)
	{
		super.setFixedSize(w, h, align);
		mPrefW = w;
		mPrefH = h;
	}
	public int getPreferredHeight() 
	{	
		if (mPrefH != 0) 
		 	return mPrefH;
		return super.getPreferredHeight();
	}
	public int getPreferredWidth() 
	{
		if (mPrefW != 0)
			return mPrefW;
		return super.getPreferredWidth();
	}	
}
