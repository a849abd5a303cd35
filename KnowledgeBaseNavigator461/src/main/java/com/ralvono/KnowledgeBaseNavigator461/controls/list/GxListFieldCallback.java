/*
 * Draws the rows of a BlackBerry ListField from a Vector of GxListFieldItem objects. Each item's
 * field list becomes an optional picture on the left, a title line, smaller gray lines beneath it,
 * a separator and an optional checkmark. Pictures come from an ImageLoader memory cache; on a miss
 * a PictureDownloader starts the fetch and repaints the row when it arrives. A timer started in
 * the constructor repaints the selected row every half second, and each repaint moves its long
 * title one character further. stopScroll must be called to end that timer.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.list;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.ListField;
import net.rim.device.api.ui.component.ListFieldCallback;

public final class GxListFieldCallback implements ListFieldCallback
{
	/**
	 * The row index passed to drawListRow indexes this vector directly, so it must stay in step
	 * with the ListField's size.
	 */
	private Vector mListElements=new Vector();
	ListField      mListField;
	private ImageLoader mImageLoader;	
	private boolean mHasImage;
	private int mTopMargin=5;      // text top margin.
	private int mTopPictureMargin=2; // picture top margin
	private int mPictureHeight=64;		
	private int mPictureWidth=48;		
	/**
	 * Appended to an image id to form the cache key, so the same image at another size would get a
	 * separate entry.
	 */
	private String mPicDimension="_48x64";
	private int mLeftMargin=8;     // left margin.
	/**
	 * Left edge of the text when rows have pictures: picture width plus two left margins, 48 + 2*8
	 * = 64 for the defaults.
	 */
	private int mPictureRightMargin = 64;
	private int mTextHeight;	   // text height
	private int mTextSecondHeight; // secondary text Height.
	private int mFieldHeight;      // row height.
	private int mPreferredWidth=Display.getWidth();
	private int scrollPos;         // scrolled field position
	private int lastScrollPos;
	private int mLastidx;
	private Timer _scrollTimer;
	private TimerTask _scrollTimerTask;
	private boolean mUseSeparator;

    
	public GxListFieldCallback(ListField listField, Vector elements, ImageLoader imageLoader, int textHeight, int preferredWidth) {
		this(listField, elements, imageLoader, textHeight, false, preferredWidth);
	}
	
	/**
	 * Row height is one title line plus a 3/4-size secondary line plus two top margins. For
	 * textHeight 20 that is 20 + 15 + 10 = 45, and with pictures it grows to 64 + 2*2 = 68 so the
	 * picture fits.
	 */
	public GxListFieldCallback(ListField listField, Vector elements, ImageLoader imageLoader, int textHeight, 
		boolean hasImage, int preferredWidth) {
		// A width of 0 keeps the full display width.
		if (preferredWidth != 0) {
			mPreferredWidth=preferredWidth;
		}
		mListField=listField;
		mListElements=elements;		
		mImageLoader=imageLoader;
		mTextHeight=textHeight;
		mTextSecondHeight=mTextHeight*3/4;
		mFieldHeight=mTextHeight+mTextSecondHeight+2*mTopMargin;
		mHasImage=hasImage;
		if (mHasImage && (mFieldHeight < mPictureHeight + 2*mTopPictureMargin)) 
		{
			mFieldHeight=mPictureHeight + 2*mTopPictureMargin;
		}
		mListField.setCallback(this);
		mListField.setRowHeight(mFieldHeight);
		mLastidx = -1;
		scrollPos = 0;
		lastScrollPos = 0;
		mUseSeparator = true;
        // The timer starts at once, so every callback built here owns a running Timer until
        // stopScroll is called.
        startScroll();
	}
	
	/**
	 * A value of 0 keeps the current picture size. rowsToDraw counts the title line plus secondary
	 * lines, and 1 is raised to 2. Example: rowsToDraw 3 with textHeight 20 gives 20 + 2*15 + 10 =
	 * 60, which is then raised to 68 if pictures are on.
	 */
	public void setSpecificDimensions(int imageHeight, int imageWidth, int rowsToDraw)
	{
		if (imageHeight != 0) {
			mPictureHeight=imageHeight;
		}
		if (imageWidth != 0) {
			mPictureWidth=imageWidth;
		}
		
		if (rowsToDraw == 1) {
			rowsToDraw=2;
		}
		mFieldHeight=mTextHeight+(rowsToDraw-1)*mTextSecondHeight+2*mTopMargin;
		mPictureRightMargin = mPictureWidth + 2*mLeftMargin;
		if (mHasImage && (mFieldHeight < mPictureHeight + 2*mTopPictureMargin)) 
		{
			mFieldHeight=mPictureHeight + 2*mTopPictureMargin;
		}
		mListField.setRowHeight(mFieldHeight);
	}
	
	public int getRowHeight() {
		return mFieldHeight;
	}

	/**
	 * Walks the item's fields in order. Image fields draw a picture and leave the text cursor
	 * where it is. The first text field is drawn as the possibly scrolling title, and each later
	 * non-null one moves down by mTextSecondHeight. Any exception draws "Loading" in place of the
	 * row.
	 */
	public void drawListRow(ListField list, Graphics g, int index, int y, int width) {
		String text;
		int textX,textY,color,dx;
		Font    f1,f2;
		
		try {
			GxListFieldItem gxItem=(GxListFieldItem)mListElements.elementAt(index);
			Bitmap img=null;	
			textX=mLeftMargin;
			textY=y + mTopMargin;
			dx=mLeftMargin;
			if (mHasImage)  {
				textX=mPictureRightMargin ;
				dx = textX;
			}
			boolean first = true;
			
				for(int i=0;i<=gxItem.getFields().size()-1;i++)
	        	{
					GxListFieldItemData item=(GxListFieldItemData)gxItem.getFields().elementAt(i);
					text=item.mValue;
				    if (item.mIsImage) {						
						EncodedImage ei = null;
						EncodedImage resizedImage = null;
						if (text!=null && text.length()>0) {
							String imgUri;
							// Relative values are turned into a full path by the application's
							// UriMaker, and absolute http or https URLs are used as they are.
							if (!text.startsWith("http://") && !text.startsWith("https://")) {
								imgUri = MyApplication.getApp().UriMaker.MakeImagePath(text);
							}
							else {
								imgUri=text;
							}
							String imgname=item.mImageId+mPicDimension;
							ei = mImageLoader.getMemoryCacheImage(imgname);
							// On a cache miss the stub is drawn for now. The downloader
							// invalidates this row later, and the redraw then finds the image in
							// the cache.
							if (ei==null) {
								PictureDownloader pd = new PictureDownloader(index);
								mImageLoader.DisplayImage(imgUri, pd, imgname, false);
								ei=mImageLoader.GetStub();
							}
							resizedImage = ImageLoader.resizeFile(ei,mPictureWidth,mPictureHeight);
							img = resizedImage.getBitmap(); 
						} else {
							ei = mImageLoader.GetNoImage();
							resizedImage = ImageLoader.resizeFile(ei,mPictureWidth,mPictureHeight);
							img = resizedImage.getBitmap(); 
						} 
						if (img!=null) {
							g.drawBitmap(mLeftMargin, y+mTopPictureMargin, mPictureWidth,mPictureHeight, img, 0, 0);
						}
						continue;
				    }
					
			        if (first) {			        	
			        	// The title is clipped to the width left after the text's left edge, so
			        	// that getScrolledText can tell whether it overflows.
			        	g.drawText(getScrolledText(text, index, g.getFont(), width - dx), textX, textY , 0, width);			        			        	
						first = false;
			        	textY+=mTextHeight;
			        	
			        } else if (text!=null) {
						// The font and color are saved and restored so the next row and the title
						// are unaffected by the smaller gray style.
						f1 = g.getFont();
						color = g.getColor();
						f2 = f1.getFontFamily().getFont(Font.PLAIN, mTextSecondHeight);
						g.setColor(0x808080);
						g.setFont(f2);				
						g.drawText(text, textX, textY , 64, width);
						textY+=mTextSecondHeight;
						g.setFont(f1);
						g.setColor(color);									
					}
				}
				
			if (mUseSeparator) {
				color = g.getColor();
				g.setColor(0xd3d3d3);
				// Drawn on the last pixel line of the row, 4 pixels in from each side.
				g.drawLine(4, y+mFieldHeight-1, width-4, y+mFieldHeight-1);
				g.setColor(color);
			}
			
			if (gxItem.isChecked()) {
				EncodedImage ei = mImageLoader.GetFromResources("list_checked.png");
				if (ei==null) {
					ei=mImageLoader.GetStub();				
				}
			
				img = ei.getBitmap();
				if (img!=null) {
					// A 24x24 checkmark sits 26 pixels in from the preferred width, so it lands at
					// the right edge only when the list is that wide.
					g.drawBitmap(mPreferredWidth-26,y+mTopPictureMargin,24 ,24, img, 0, 0);
				}
			}			
			
		} catch (Exception e) {					
			g.drawText("Loading",0, y + mTopMargin , 0, width);
			Services.Log.info("List: ","Exception loading element");			
		}
    }
	
	/**
	 * Only the selected row's text that is wider than the space scrolls. A newly selected row
	 * restarts at position 0. From the start, the first five calls show the full text, and on the
	 * sixth the position begins moving one character per call. Once the rest fits, about eleven
	 * more calls pass before it resets to 0. At the timer's 500 ms repaint rate that is a pause of
	 * about three seconds before scrolling starts.
	 */
	private String getScrolledText(String text, int rowIndex, Font font, int width) 
	{
		String retValue = text;
		if (mListField.getSelectedIndex() == rowIndex)
			if (font.getAdvance(text)>width) 
			{
				if (rowIndex!=mLastidx) {
					mLastidx=rowIndex;
					scrollPos=0;
				}
				retValue = text.substring(scrollPos);
				if (font.getAdvance(retValue)<width) { //full text in scope
					if (lastScrollPos++>10) {
						scrollPos=0;
						lastScrollPos=0;
					}
				}
				else {					
					if (scrollPos!=0 || lastScrollPos++>=5) {
						lastScrollPos=0;
						scrollPos++;
					}
				}
			}
		return retValue;
	}
	
	/**
	 * Does nothing if a timer is already running. The task runs on the timer thread and only when
	 * the list has focus and a row is selected. mInvalidating keeps at most one invalidate queued
	 * on the UI thread at a time.
	 */
	public void startScroll() {	
		if (_scrollTimer==null) {
			_scrollTimer = new Timer();
	        _scrollTimerTask = new TimerTask() {
	        	public void run() {
	        		final int selectedIndex = mListField.getSelectedIndex();
	        		if (mListField.isFocus() && selectedIndex != -1 && !mInvalidating) {
	        			mInvalidating = true;
	        			UiApplication.getUiApplication().invokeLater(new Runnable() {
	        				public void run() {
	        					// The UI work runs through invokeLater because the timer thread
	        					// must not touch the field directly.
	        					mListField.invalidate(selectedIndex);
	        					mInvalidating = false;
	        				}
	        			});
	        		}
	        	}
	        };
	        _scrollTimer.scheduleAtFixedRate(_scrollTimerTask,500,500);
		}
	}

	/**
	 * Set on the timer thread and cleared on the UI thread once the queued invalidate has run.
	 */
	boolean mInvalidating;
	
	/**
	 * Resetting scrollPos makes the title start from its beginning if startScroll is called again.
	 */
	public void stopScroll() { 
		if (_scrollTimer !=null) {
			_scrollTimerTask.cancel();
			_scrollTimer.cancel(); 
			_scrollTimer=null;
			_scrollTimerTask = null;
			scrollPos=0;
		}
	}
		
    public void useSeparator(boolean use) {
    	mUseSeparator = use;
    }
	
	/**
	 * Handed to the ImageLoader for one row. Both callbacks only invalidate that row, which makes
	 * drawListRow run again and read the image from the cache.
	 */
	class PictureDownloader implements WebDataCallback {
		protected int mPicIndex;
		protected boolean mIsDownloading=false;
		
		public PictureDownloader(int index) {
			mPicIndex=index;
		}
		
		public void callback(String text) {
			mListField.invalidate(mPicIndex);
		}
		
		public void callback(EncodedImage image) {
			mListField.invalidate(mPicIndex);
		}		

		public int getExpectedHeight() {
			return mPictureHeight;
		}
		
		public int getExpectedWidth() {
			return mPictureHeight;
		}
		
		public int getDisplayType() {
			return 6;
		}
		
		/**
		 * Two downloaders are equal when they target the same row. A null or another type fails
		 * inside the try block and returns false.
		 */
		public boolean equals(Object o) {
			try {
				PictureDownloader other = (PictureDownloader)o;
				if (other.mPicIndex!=this.mPicIndex)
					return false;
				else
					return true;				
			}
			catch (Exception ex){
			}
			return false;
		}
		
		public void setDownloading(boolean isDownloading) {
			mIsDownloading = isDownloading;
		}
		
		public boolean isDownloading() {
			return mIsDownloading;
		}
		
		public boolean updateOnFail() {
			return false;
		}
	};
	
	
	public Object get(ListField list, int index) {
		return mListElements.elementAt(index);
	}

	public int getPreferredWidth(ListField list) {
		return mPreferredWidth;
	}

	public int indexOfList(ListField list, String p, int s) {
		return mListElements.indexOf(p, s);
	}
	
	/**
	 * Clears the vector and the list size together, so drawListRow is never asked for a row that
	 * no longer exists.
	 */
	public void erase() {
		mListElements.removeAllElements();
		mListField.setSize(0);
	}
	
	public void insert(GxListFieldItem item, int location) {
		mListElements.insertElementAt(item,location);
		// Grows the list by one from its own size, which stays correct only while that size
		// matches the vector.
		mListField.setSize(mListField.getSize()+1);
	}
	
	/**
	 * A null argument becomes an empty vector. The ListField size is not changed here.
	 */
	public void SetElementsList(Vector elements){
		mListElements = elements;
		if ( mListElements == null )
		 mListElements = new Vector();
	}
	
	public int Size()
	{
		return ( mListElements.size() );
	}
	
	public ListField getListField()
	{
		return ( mListField );
	}
}
