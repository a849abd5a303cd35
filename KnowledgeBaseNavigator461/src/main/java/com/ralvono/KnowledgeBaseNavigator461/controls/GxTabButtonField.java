/*
 * Draws a fixed-size, focusable tab button with an optional icon above a label. While the button
 * has focus and the label is wider than the button, the label scrolls one character at a time. An
 * invisible focusable NullField gives the manager a focus target and sends focus drawing back
 * here. The icon comes from the image loader's memory cache or a stub, and PictureDownloader
 * replaces it when its download completes. onFocus starts a 500 ms timer that only invalidates;
 * each resulting paint calls getScrolledText, which moves the label offset, and onUnfocus or
 * onUndisplay stops the timer and rewinds.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class GxTabButtonField extends GxVerticalFieldManager implements IGxEdit {
	protected String mLabel;
	protected EncodedImage mIcon;
	protected String mFieldId;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected boolean mFocus;
	protected boolean mSelected;
	private Timer _scrollTimer;
	private TimerTask _scrollTimerTask;
	private int scrollPos;
	private int lastScrollPos;
	private boolean mIsScrolling;
	private String mTabSeparator;
	protected HorizontalFieldManager	hfm;
	private int mBackgroundColor;
	private int mFontColor;

	/**
	 * Receives the downloaded icon, resizes it to the size the button asked for, and repaints on
	 * the UI thread.
	 */
	class PictureDownloader implements WebDataCallback {
		protected int mPictureWidth;
		protected int mPictureHeight;
		protected String mId;
		protected boolean mIsDownloading = false;
		protected int mType = 0;
		public PictureDownloader(String id, int type, int width, int height){
			mId = id;
			mPictureHeight = height;
			mPictureWidth = width;
			mType = type;
		}

		@Override
		public void callback(EncodedImage image) {
			mIcon = image;
			mIcon = ImageLoader.resizeFile(mIcon, mPictureWidth, mPictureHeight, mType);
			MyApplication.getInstance().invokeLater(new Runnable() {
				@Override
				public void run() {
					invalidate();
				}
			});

		}

		@Override
		public int getExpectedHeight() {
			return mPictureHeight;
		}

		@Override
		public int getExpectedWidth() {
			return mPictureWidth;
		}

		@Override
		public int getDisplayType() {
			return mType;
		}
		/**
		 * Two downloaders are equal when their ids match, ignoring case. A null or
		 * non-PictureDownloader argument throws inside the try and yields false.
		 */
		public boolean equals(Object obj) {
			try{
				PictureDownloader callBackObj = ((PictureDownloader) obj);
				if(callBackObj.mId.equalsIgnoreCase(mId)){
					return true;
				}
			}catch(Exception ex){
			}
			return false;
		}

		@Override
		public void setDownloading(boolean downloading) {
			mIsDownloading = downloading;
		}

		@Override
		public boolean isDownloading() {
			return mIsDownloading;
		}
		@Override
		public boolean updateOnFail() {
			return false;
		}
	}

	public GxTabButtonField(String label, String image, int width, int height, boolean selected, int fontColor, int color, long style) 
	{
		super(style | Field.FIELD_BOTTOM | Field.FOCUSABLE | Field.USE_ALL_HEIGHT | Field.USE_ALL_WIDTH | Field.FIELD_BOTTOM);
		setFixedSize(width, height);
		mLabel = label;
		mSelected = selected;
		mBackgroundColor = color;
		mFontColor = fontColor;
		Field nullField = new NullField(Field.FOCUSABLE)
		{
			protected void drawFocus(Graphics graphics, boolean on) {
				GxTabButtonField.this.drawFocus(graphics, on);
			}
		};
		add(nullField);

		if (image != null && image.length()>0){

			String src = Services.Resources.getImageUri(image); 
			int bitmapWidth = mWidth;
			// The icon gets about two thirds of the inner height, leaving the bottom for the
			// label. With a height of 64, (64 - 4) / 3 = 20, so the icon is 2 * 20 - 2 = 38 pixels
			// high.
			int bitmapHeight = (2 * ((mHeight-4)/3)) - 2;
			ImageLoader il = MyApplication.getInstance().getDefaultImageLoader();
			mIcon = il.getMemoryCacheImage(image);
			if (mIcon == null){
				mIcon = il.GetStub();
				il.DisplayImage(src, new PictureDownloader(image, 4, bitmapWidth, bitmapHeight), image, false);
			}			
			// The cached image or stub is resized here as well, so the icon is drawn at the
			// computed size before any download finishes.
			mIcon = ImageLoader.resizeFile(mIcon, bitmapWidth, bitmapHeight, 4);
		}

		if (mBackgroundColor != -1){
			Background bg = BackgroundFactory.createSolidBackground(color);
			setBackground(bg);
		}
	}
	protected void onFocus(int direction) {
		mFocus = true;
		super.onFocus(direction);
		invalidate();
		if (needsScrolling())
			startScroll();
	}
	protected void onUnfocus() {
		stopScroll();
		mFocus = false;
		super.onUnfocus();
		invalidate();
	}	
	protected void paint(Graphics graphics) {
		super.paint(graphics);
		int y, x;
		int height;
		int width;
		if (mIcon != null)
		{
			height = mIcon.getBitmap().getHeight();
			width = mIcon.getBitmap().getWidth();
			// Centers the icon horizontally inside the 2 pixel inset at the top.
			x = (mWidth-4 - width)/2;

			graphics.drawBitmap(x,2, width,height, mIcon.getBitmap(),0,0);
		}
		x = 2;
		y =  mHeight - 2;
		String text;
		Font f; 
		f = graphics.getFont();
		
		graphics.setColor(mFontColor);
		// Returns the label cut at the current scroll offset, and advances that offset as a side
		// effect of painting.
		text = getScrolledText(mLabel,f, mWidth-4);
		graphics.drawText(text, x,y,44,mWidth-4);

		graphics.setColor(mBackgroundColor);
		drawFocus(graphics, mFocus);

	}
	protected void drawFocus(Graphics graphics, boolean on)
	{
		mFocus = on;

		drawHighlightRegion(graphics, 1, on, 2,2, mWidth-4, mHeight-4);
	}	
	public boolean needsScrolling() {
		return this.getFont().getAdvance(mLabel) > mWidth-4;
	}
	/**
	 * Its counters advance once per paint call, not once per timer tick, since any invalidate also
	 * lands here.
	 */
	private String getScrolledText(String text, Font font, int width)
	{
		if (!mIsScrolling)
			return text;

		int textWidth = font.getAdvance(text);
		if (textWidth > width)
		{
			text = text.substring(scrollPos);
			textWidth = font.getAdvance(text);
			// The post-increment tests the old value, so the fully shown tail stays for 12 paints
			// before the label restarts at its first character. At the start, the empty branch
			// holds for 5 paints (old values 0 to 4) before the label moves one character per
			// paint.
			if (textWidth < width)
			{
				// the tail is fully visible: wait a few ticks, then restart from the beginning
				if (lastScrollPos++ > 10)
				{
					scrollPos = 0;
					lastScrollPos = 0;
				}
			}
			else
			if (scrollPos == 0 && lastScrollPos++ < 5)
			{}
			else
			{
				lastScrollPos = 0;
				scrollPos++;
			}
		}
		return text;
	}

	public void startScroll() {
		mIsScrolling = true;
		if (_scrollTimer == null)
		{
			_scrollTimer = new Timer();
			_scrollTimerTask = new TimerTask()
			{
				public void run(){
					// Only a focused button is repainted, so ticks that arrive after focus has
					// moved draw nothing.
					if (isFocus())
						invalidate();
				}
			};
			_scrollTimer.scheduleAtFixedRate(_scrollTimerTask, 500, 500);
		}
	}
	public void stopScroll() {
		mIsScrolling = false;
		if (_scrollTimer != null)
		{
			_scrollTimerTask.cancel();
			_scrollTimer.cancel();
			_scrollTimer = null;
			_scrollTimerTask = null;
			scrollPos = 0;
		}

	}
	protected void onUndisplay() {
		stopScroll();
		super.onUndisplay();
	}
	public void setSeparator(String separator)
	{
		mTabSeparator = separator;
	}
	/**
	 * When a separator image name is set, the button is returned inside a horizontal manager
	 * beside an 8 pixel wide separator bitmap; the wrapper is built once and reused on later
	 * calls.
	 */
	public Field getField ()
	{
		if (mTabSeparator != null)
		{
			if (hfm == null)
			{
				WebBitmapField f = new WebBitmapField(null, mTabSeparator, 
						MyApplication.getInstance().getDefaultImageLoader(), false, 
						36028805608898560L);
				f.setFixedSize(8, mHeight, 6);
				hfm = new HorizontalFieldManager();
				hfm.add(this);
				hfm.add(f);
				f.StartDownload();
			}
			return hfm;
		}
		return this;
	}
}
