/*
 * Paints and supplies rows for a ListField backed by a Vector of GxListFieldItem. The constructor
 * sizes rows from the text height and optional picture, registers itself as the list's callback,
 * and starts a 500 ms timer. Each tick repaints the selected row, so a first text line too wide to
 * fit scrolls one character per paint through getScrolledText. Pictures come from the
 * ImageLoader's memory cache; on a miss a stub is drawn and a PictureDownloader is started that
 * repaints that row when it calls back. The timer keeps running until stopScroll cancels it.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.list;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.ListField;
import net.rim.device.api.ui.component.ListFieldCallback;

public final class GxListFieldCallback implements ListFieldCallback {

	ListField mListField;

	private Vector mListElements = new Vector();
	private ImageLoader mImageLoader;
	private boolean mHasImage;
	private int mTopMargin = 5; 
	private int mTopPictureMargin = 2; 
	private int mPictureHeight = 64;
	private int mPictureWidth = 48;
	/**
	 * Appended to an item's image id to form its memory-cache key.
	 */
	private String mPicDimension = "_48x64";
	private int mLeftMargin = 8; 
	/**
	 * The x position where text starts when rows have a picture, not a margin to the right of it.
	 */
	private int mPictureRightMargin= 64; 
	private int mTextHeight;
	private int mTextSecondHeight;
	private int mFieldHeight;
	private int mPreferredWidth;
	
	/**
	 * scrollPos is the number of leading characters cut from the selected text, lastScrollPos
	 * counts paints spent pausing, and mLastidx is the row these values belong to.
	 */
	private int scrollPos;
	private int lastScrollPos;
	private int mLastidx;
	
	private Timer _scrollTimer;
	private TimerTask _scrollTimerTask;
	
	private boolean mUseSeparator;

	public GxListFieldCallback(ListField list, Vector listElements,	ImageLoader imageLoader, int textHeight, int preferredWidth) 
	{
		this(list, listElements, imageLoader, textHeight, false, preferredWidth);
	}

	/**
	 * A preferredWidth of 0 means the display width. Example: textHeight 20 gives a secondary
	 * height of 15 and a row of 20+15+2*5 = 45; with an image, 64+2*2 = 68 exceeds 45, so rows are
	 * 68 high.
	 */
	public GxListFieldCallback(ListField list, Vector listElements,	ImageLoader imageLoader, int textHeight, boolean hasImage, int preferredWidth) 
	{
		mPreferredWidth = Display.getWidth();
		if (preferredWidth != 0) mPreferredWidth = preferredWidth;

		mListField = list;
		mListElements = listElements;
		mImageLoader = imageLoader;
		mTextHeight = textHeight;
		mTextSecondHeight = (mTextHeight * 3 )/4;
		mFieldHeight = mTextHeight +  mTextSecondHeight + (2 * mTopMargin); //(will grow if has image)
		mHasImage = hasImage;
		if (mHasImage) {
			if ( mFieldHeight < (mPictureHeight + (2 * mTopPictureMargin)))
				mFieldHeight = (mPictureHeight + (2 * mTopPictureMargin)); //TODO: add padding too
		}
		mListField.setCallback(this);
		mListField.setRowHeight(mFieldHeight);
		
		mLastidx=-1;
		scrollPos=0;
		lastScrollPos=0;
		
		mUseSeparator = true;
		
		startScroll();
	}

	/**
	 * Image entries are always drawn at the left margin. The first non-image entry is the primary
	 * line, and each later one is a smaller gray line; each line moves top down by its height. Any
	 * exception while drawing, such as an index past the end, paints "Loading" instead.
	 */
	public void drawListRow(ListField listField, Graphics graphics, int index, int y, int w) 
	{
		try
		{
			GxListFieldItem content = (GxListFieldItem) this.mListElements.elementAt(index);

			Object lastMatchText = null;

			int top = mTopMargin;
			int x = mLeftMargin;
			if (mHasImage)
				x = mPictureRightMargin;
			boolean isFirstField = true;

			for (int i = 0; i < content.getFields().size(); i++) 
			{
				GxListFieldItemData field = (GxListFieldItemData) content.getFields().elementAt(i);
				String tempValue = field.mValue;

				if (field.mIsImage) //IMAGEN --------------------------------------
				{
					Bitmap pictureBitmap = null;
					EncodedImage pictureBitmapEnc = null;
					if (tempValue != null && tempValue.length() > 0) 
					{
						String url;
						// Absolute http or https values are used as given; anything else is turned
						// into a path by the application's UriMaker.
						if (tempValue.startsWith("http://") || tempValue.startsWith("https://"))
						{
							url = tempValue;
						}
						else
						{
							url = (MyApplication.getApp()).UriMaker.MakeImagePath(tempValue);
						}
						String picKey = field.mImageId + mPicDimension;
						pictureBitmapEnc = this.mImageLoader.getMemoryCacheImage(picKey);
						// On a cache miss the stub is drawn for now, and the downloader
						// invalidates this row once the loader calls it back.
						if (pictureBitmapEnc == null)
						{
							// download bitmap
							PictureDownloader wdf = new PictureDownloader(index);
							this.mImageLoader.DisplayImage(url, wdf, picKey, false);
							pictureBitmapEnc = this.mImageLoader.GetStub();
						}
						EncodedImage imgResized = ImageLoader.resizeFile(pictureBitmapEnc, mPictureWidth, mPictureHeight);
						pictureBitmap = imgResized.getBitmap();
					}
					else
					{
						// An image entry with no value shows the loader's no-image picture.
						EncodedImage imgResized = ImageLoader.resizeFile(this.mImageLoader.GetNoImage(), mPictureWidth, mPictureHeight);
						pictureBitmap = imgResized.getBitmap();
					}

					if (pictureBitmap != null) {
						graphics.drawBitmap(mLeftMargin, y + mTopPictureMargin, mPictureWidth, mPictureHeight, pictureBitmap, 0, 0);
					}
				} 
				//PRIMER TEXTO --------------------------------------
				else if (isFirstField) 
				{
					isFirstField = false;
					tempValue = getScrolledText(tempValue, index, graphics.getFont(), w - x);
					graphics.drawText(tempValue, x, y + top, 0, w);
					top += mTextHeight;
				}
				//SEGUNDO TEXTO --------------------------------------
				else 
				{
					if (tempValue != null) 
					{
						// The secondary text is drawn in gray with a smaller plain font from the current font family.
						Font matchFont = graphics.getFont();
						int currentColor = graphics.getColor();

						Font lastFont = matchFont;

						matchFont = lastFont.getFontFamily().getFont(0, this.mTextSecondHeight);
						graphics.setColor(Color.GRAY);
						graphics.setFont(matchFont);
						lastMatchText = tempValue;
						graphics.drawText((String) lastMatchText, x, y + top, 0x00000040, w);
						top += mTextSecondHeight;
						graphics.setFont(lastFont);
						graphics.setColor(currentColor);
					}
				}
			}
			if (mUseSeparator)
			{
				// Draw separator
				int currentColor = graphics.getColor();
				graphics.setColor(Color.GRAY);
				// The separator runs along the row's last pixel line, inset 4 pixels on each side.
				graphics.drawLine(4, y + mFieldHeight - 1, w - 4, y + mFieldHeight - 1);
				graphics.setColor(currentColor);
			}
			// Draw item selected sign. 
			if (content.isChecked())
			{
				EncodedImage imgChecked = this.mImageLoader.GetFromResources("list_checked.png");
				if (imgChecked == null) imgChecked = this.mImageLoader.GetStub();
				Bitmap chekedBitmap = imgChecked.getBitmap();
				if (chekedBitmap != null)
				{
					// The check mark is placed 26 pixels left of the preferred width, not of the w
					// passed in.
					graphics.drawBitmap(mPreferredWidth - 26 , y + mTopPictureMargin, 24, 24, chekedBitmap, 0, 0);
				}
			}
		}
		catch(Exception ex)
		{
			graphics.drawText("Loading", 0, y + mTopMargin, 0, w);
			Services.Log.info("List: ","Exception loading element");
		}
	}

	/**
	 * Text is returned whole unless this row is selected and the text is wider than w, and moving
	 * to another row restarts at character 0. While the rest is still too wide, scrolling waits
	 * six paints at position 0 and then drops one character per paint. Once the rest fits, it
	 * holds for twelve paints and then starts again from the beginning. The substring is taken
	 * before scrollPos changes, so each shift shows on the next paint.
	 */
	private String getScrolledText(String text, int idx, Font f, int w)
	{
		if (mListField.getSelectedIndex() != idx || f.getAdvance(text)<=w)
			return text;
		
		if (idx!=mLastidx)
		{
			mLastidx = idx;
			scrollPos = 0;
		}
		
		text = text.substring(scrollPos);
		
		if (f.getAdvance(text)<w)
		{
			if (lastScrollPos++>10) 
			{
				scrollPos=0;
				lastScrollPos = 0;
			}
		}
		else
		{
			if (scrollPos!=0 || lastScrollPos++>=5)
			{
				lastScrollPos=0;
				scrollPos++;
			}
		}
	
		return text;
	}
	

	/**
	 * Does nothing while a timer already exists. The task runs on the timer thread and posts the
	 * invalidate to the UI thread, and mInvalidating keeps at most one such post pending.
	 */
	public void startScroll()
	{
		if (_scrollTimer==null)
		{
			_scrollTimer = new Timer();
			_scrollTimerTask = new TimerTask()
		    {
		        public void run ()
		        {
		        	int idx = mListField.getSelectedIndex();
		        	// Periodically repaints the selected row so its text can scroll
		        	if (((Field)mListField).isFocus()	&& idx!=-1 && !mInvalidating)
		        	{
							    mInvalidating = true;
								final int selectedIndex = idx; 
								UiApplication.getUiApplication().invokeLater(new Runnable() { 
								    public void run() 
								    { 
								    	mListField.invalidate(selectedIndex);
								        mInvalidating = false;
								    } 
								}); 
		        		
		        	}
		        }
		    };
			_scrollTimer.scheduleAtFixedRate(_scrollTimerTask, 500, 500);
		}
	}
	
	/**
	 * True from the moment an invalidate is posted until it runs on the UI thread.
	 */
	boolean mInvalidating;
	
	/**
	 * Both references are cleared so that a later startScroll can create a fresh timer; the scroll
	 * offset is reset so the text starts from its beginning again.
	 */
	public void stopScroll()
	{
		if (_scrollTimer!=null)
		{
			_scrollTimerTask.cancel();
			_scrollTimer.cancel();
			_scrollTimer = null;
			_scrollTimerTask = null;
			scrollPos = 0;
		}
	}


	public Object get(ListField listField, int index) 
	{
		return this.mListElements.elementAt(index);
	}

	public int getPreferredWidth(ListField listField) 
	{
		return mPreferredWidth;
	}

	public int indexOfList(ListField listField, String prefix, int start) 
	{
		return this.mListElements.indexOf(prefix, start);
	}

	public int Size() 
	{
		return this.mListElements.size();
	}

	// Class to handle downloading of pictures on the screen
	class PictureDownloader implements WebDataCallback 
	{

		// Lets keep the value of the listfield index here
		protected int mPicIndex;
		protected boolean mIsDownloading = false;

		public PictureDownloader(int picIndex) 
		{
			this.mPicIndex = picIndex;
		}

		public void callback(EncodedImage pic) 
		{
			// Invalidate the row of this picture for refresh
			GxListFieldCallback.this.mListField.invalidate(this.mPicIndex);
		}

		public int getExpectedHeight() 
		{
			return mPictureHeight;
		}

		public int getExpectedWidth() 
		{
			return mPictureHeight;
		}

		public int getDisplayType() 
		{
			return 6;
		}

		/**
		 * Downloaders for the same row are equal; a null or an object of another type makes the
		 * cast or field access throw, and the result is false.
		 */
		public boolean equals(Object o) 
		{
			try {
				if (((PictureDownloader) o).mPicIndex != this.mPicIndex)
					return false;
				else
					return true;
			} 
			catch (Exception e) {
				return false;
			}
		}

		public void setDownloading(boolean isDownloading) 
		{
			this.mIsDownloading = isDownloading;
		}

		public boolean isDownloading() 
		{
			return this.mIsDownloading;
		}

		public boolean updateOnFail() 
		{
			return false;
		}
	}
}
