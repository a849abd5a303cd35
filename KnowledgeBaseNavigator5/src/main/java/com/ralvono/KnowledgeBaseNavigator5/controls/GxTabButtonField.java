/*
 * A tab button container that paints an icon centred at the top, a label along the bottom that can
 * scroll like a marquee, and a focus highlight. The icon comes from the image loader's memory
 * cache; on a miss a stub is shown and a PictureDownloader replaces it when the download finishes.
 * Scrolling is driven by a 500 ms timer that repaints the focused tab, and each paint advances the
 * label. onFocus shifts the parent's horizontal scroll so the tab comes into view, and getField
 * can wrap the tab with a separator image.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class GxTabButtonField extends GxVerticalFieldManager {
	protected EncodedImage mIcon;
	protected String mLabel;
	/**
	 * -1 means no solid background is set.
	 */
	private int mBackgroundColor;
	private int mFontColor;
	protected boolean mFocus;
	protected boolean mSelected;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();

	protected String mFieldId;

	private boolean mIsScrolling;
	/**
	 * scrollPos is the character index the visible label starts at; lastScrollPos counts paints
	 * spent pausing at the start or the end of the label.
	 */
	private int scrollPos;
	private Timer _scrollTimer;
	private TimerTask _scrollTimerTask;
	private int lastScrollPos;
	
	private String mTabSeparator;
	/**
	 * Built lazily by getField and reused on later calls.
	 */
	protected HorizontalFieldManager hfm;
	
	public GxTabButtonField(String label, String iconId, int w, int h,
			boolean selected, int fontColor, int backgroundColor, long style) {
		super(style | Field.FIELD_BOTTOM | Field.FOCUSABLE | Field.USE_ALL_HEIGHT | Field.USE_ALL_WIDTH | Field.FIELD_BOTTOM);
		setFixedSize(w, h);
		mLabel = label;
		mSelected = selected;
		mBackgroundColor = backgroundColor;
		mFontColor = fontColor;

		// Add null field to manager to allow custom drawFocus to be called if
		// needed
		NullField nf = new NullField(Field.FOCUSABLE) {
			protected void drawFocus(Graphics graphics, boolean on) {
				GxTabButtonField.this.drawFocus(graphics, on);
			};
		};
		// A focusable child that forwards drawFocus to this manager, so the container can take
		// focus and draw its own highlight.
		add(nf);

		if (iconId != null && iconId.length() > 0) {
			// Height for button icon is approximately 2 /3 of button size

			String iconSrc = Services.Resources.getImageUri(iconId);
			// Integer arithmetic: with mHeight 60 this gives ((56 / 3) * 2) - 2 = 18 * 2 - 2 = 34.
			int iconHeight = (((mHeight - 4) / 3) * 2 - 2);

			ImageLoader loader = MyApplication.getInstance()
					.getDefaultImageLoader();
			// On a cache miss the stub is shown now and the download callback swaps in the real
			// icon later; either image is resized to the full width and the icon height.
			mIcon = loader.getMemoryCacheImage(iconId);
			if (mIcon == null) {
				mIcon = loader.GetStub();
				PictureDownloader downloadObj = new PictureDownloader(
						 iconId, 4,
						mWidth, iconHeight);
				loader.DisplayImage(iconSrc, downloadObj, iconId, false);
			}
			mIcon = ImageLoader.resizeFile(mIcon, mWidth, iconHeight, 4);
			
			
		}
		// -1 leaves the default background.
		if (backgroundColor != -1)
			setBackground(BackgroundFactory.createSolidBackground(backgroundColor));

	}

	/**
	 * When moving forward and the tab's right edge is past the visible window, the scroll moves
	 * right by one tab width. When moving back and its left edge is before the window, the scroll
	 * moves left by one tab width, clamped at 0. With pw 320, hs 0, l 300 and fw 80, 380 > 320
	 * gives hs 80. Exceptions from setHorizontalScroll are ignored.
	 */
	protected void onFocus(int direction) {
		mFocus = true;

		Manager p = getManager();
		if (p != null) {
			int pw = p.getWidth();
			int hs = p.getHorizontalScroll();
			int l = getLeft();
			int fw = getExtent().width;
			// check require to properly display the items with left and right
			// arrow in width less device .
			if (direction == 1 && l + fw > hs + pw)
				hs += fw;
			else if (direction == -1 && l < hs) {
				hs -= fw;
				if (hs < 0)
					hs = 0;
			}
			try {
				p.setHorizontalScroll(hs);
			} catch (Exception e) {
			}
		}

		super.onFocus(direction);
		invalidate();
	}

	protected void onUnfocus() {
		mFocus = false;
		super.onUnfocus();
		invalidate();
	}

	/**
	 * The icon is centred in mWidth - 4 and sits 2 pixels from the top. The label is drawn at (2,
	 * mHeight - 2) within mWidth - 4 pixels. getScrolledText advances the marquee on each paint,
	 * so scroll speed follows how often the tab repaints.
	 */
	protected void paint(Graphics graphics) {
		super.paint(graphics);

		if (mIcon != null) {
			int iconHeight = mIcon.getBitmap().getHeight();
			int iconWidth = mIcon.getBitmap().getWidth();
			int iconX = (mWidth - 4 - iconWidth) / 2;
			int iconY = 2;
			graphics.drawBitmap(iconX, iconY, iconWidth, iconHeight,
					mIcon.getBitmap(), 0, 0);
		}

		final String label = mLabel;
		int labelX = 2;
		int labelY = mHeight - 2;
		int labelWidth = mWidth - 4;

		graphics.setColor(mFontColor);

		graphics.drawText(getScrolledText(label, graphics.getFont(), mWidth - 4),
				labelX, labelY, 44, labelWidth);

		// Sets the colour the focus highlight is drawn with.
		graphics.setColor(mBackgroundColor);
		drawFocus(graphics, mFocus);
	}

	/**
	 * Also records the focus state, since the NullField child calls this method too.
	 */
	protected void drawFocus(Graphics graphics, boolean on) {
		mFocus = on;
		// Draw the focus highlight inset by 2 pixels
		drawHighlightRegion(graphics, 1, on, 2, 2, mWidth - 4,
				mHeight - 4);
	}

	/**
	 * Measured with the field's font, against the same mWidth - 4 width that paint uses.
	 */
	public boolean needsScrolling() {
		return (getFont().getAdvance(mLabel) > mWidth - 4);
	}

	/**
	 * Returns the text whole when not scrolling or when it fits; otherwise it returns the tail
	 * from scrollPos. At scrollPos 0 the first five calls hold the start, and the sixth moves to
	 * index 1; after that each call moves one character. Once the tail is narrower than the width
	 * it holds for eleven calls, and the twelfth resets scrollPos to 0 while still returning the
	 * tail.
	 */
	private String getScrolledText(final String text, Font font, int width) {
		String lbl = text;
		if (mIsScrolling) {
			int len = font.getAdvance(lbl);

			if (len > width) {
				lbl = lbl.substring(scrollPos);
				
				if(font.getAdvance(lbl) < width) {//dont allow negative scroll
					if(lastScrollPos++ > 10) {
						scrollPos = 0;
						lastScrollPos = 0 ;
					}
				} else {
					if(scrollPos == 0 && lastScrollPos++ < 5)
						return lbl;	
	
					lastScrollPos = 0;
					scrollPos++;
				}
			}
		}
		return lbl;
	}

	/**
	 * Creates at most one timer: repeated calls keep the existing one. Every 500 ms it repaints
	 * only while the tab has focus, so an unfocused tab's label does not move.
	 */
	public void startScroll() {
		mIsScrolling = true;
				
		if (_scrollTimer == null) {
			_scrollTimer = new Timer();
			_scrollTimerTask = new TimerTask() {
				public void run() {
					if (isFocus()) {
						invalidate();
					}
				}
			};
			_scrollTimer.scheduleAtFixedRate(_scrollTimerTask, 500, 500);
		}
	}

	/**
	 * scrollPos returns to 0 only when a timer existed; lastScrollPos is kept.
	 */
	public void stopScroll() {
		mIsScrolling = false;
		if (_scrollTimer != null) {
			_scrollTimerTask.cancel();
			_scrollTimer.cancel();
			_scrollTimer = null;
			_scrollTimerTask = null;
			scrollPos = 0;
		}
	}

	/**
	 * Stops the timer once the tab leaves the screen.
	 */
	protected void onUndisplay() {
		stopScroll();
		super.onUndisplay();
	}
	

	
	
	/**
	 * Download callback for the tab icon, sized to the requested icon box.
	 */
	class PictureDownloader implements WebDataCallback {
		protected String mId;
		protected int mType;
		protected int mPictureWidth;
		protected int mPictureHeight;
		protected boolean mIsDownloading = false;

		public PictureDownloader(String id, int type, int width, int height) {
			mId = id;
			mPictureHeight = height;
			mPictureWidth = width;
			mType = type;
		}

		/**
		 * The downloaded image is resized and stored in mIcon, and the repaint is posted to the
		 * application's event thread through invokeLater.
		 */
		public void callback(EncodedImage spicture) {
			mIcon = spicture;
			mIcon = ImageLoader.resizeFile(mIcon, mPictureWidth,
					mPictureHeight, mType);

			((Application) MyApplication.getInstance())
					.invokeLater(new Runnable() {

						@Override
						public void run() {
							GxTabButtonField.this.invalidate();
						}

					});
		}

		public int getExpectedHeight() {
			return mPictureHeight;
		}

		public int getExpectedWidth() {
			return mPictureWidth;
		}

		public int getDisplayType() {
			return mType;
		}

		/**
		 * Two downloaders are equal when their ids match, ignoring case; null or another type
		 * throws inside the try and yields false.
		 */
		public boolean equals(Object o) {
			try {
				PictureDownloader pd = (PictureDownloader) o;
				if (pd.mId.equalsIgnoreCase(this.mId))
					return true;
				return false;
			} catch (Exception ex) {
				return false;
			}
		}

		public void setDownloading(boolean downloading) {
			mIsDownloading = downloading;

		}

		public boolean isDownloading() {
			return mIsDownloading;
		}

		public boolean updateOnFail() {

			return false;
		}

	}

	public void setSeparator(String backgroundImage) {
		mTabSeparator = backgroundImage;
	}

	/**
	 * With a separator set, the first call builds a horizontal manager holding this tab and an
	 * 8-pixel-wide, full-height separator image and starts its download; later calls return that
	 * same manager. Without a separator the tab itself is returned.
	 */
	public Field getField() {
		if (mTabSeparator != null) {
			if (hfm == null) {			
				WebBitmapField separator = new WebBitmapField(null, mTabSeparator, MyApplication.getInstance().getDefaultImageLoader(), false, 36028805608898560L);
				separator.setFixedSize(8, mHeight, 6);
				hfm = new HorizontalFieldManager();
				hfm.add(this);
				hfm.add(separator);
				separator.StartDownload();
			}
			return hfm;
		}
		return this;
	}
}
