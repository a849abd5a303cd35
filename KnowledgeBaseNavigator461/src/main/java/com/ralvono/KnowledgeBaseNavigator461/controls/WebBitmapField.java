/*
 * Shows an image fetched through an ImageLoader: a constructor or StartDownload passes the URL, id
 * and stub settings to DisplayImage, and the loader later delivers the result through callback,
 * which keeps the unscaled EncodedImage and displays a copy scaled to the expected width, height
 * and display type. The size comes from setFixedSize, or from layout when mAllowLaychange is set,
 * which then asks the loader for a resized photo after a delay. Clicks and key presses go first to
 * the GxFieldActionsCallback, and optional text is painted centered over the image, with the font
 * shrunk until it fits.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.BitmapField;

/**
 * BitmapField whose image is loaded through an ImageLoader.
 * 
 */
public class WebBitmapField extends BitmapField implements WebDataCallback, IGxThemeField {
	/**
	 * Unscaled image as last delivered; resizing and onUnfocus rescale from this copy.
	 */
	EncodedImage mEncodedImage = null;

	protected String mBitmapURL;

	protected String mBitmapId;

	ImageLoader mImageLoader;

	private int mExpectedH = 0;

	private int mExpectedW = 0;
	
	private boolean mUseStub;

	private String mStubImage;

	private ThemeClassDefinition mClassDefinition;

	protected boolean mVisible = true;

	protected boolean mEnabled = false;

	public boolean mAllowLaychange = false;

	/**
	 * Non-null while a delayed resize is pending, so scheduleResize starts at most one thread at a
	 * time; the thread clears it when done.
	 */
	Thread mSchedulleResize;
	private int mDisplaytype;

	// Actions
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	
	private String mFieldId;
	
	private String mGxValue;

	/**
	 * Blocks repeated loader requests in StartDownload; StartDownload does not set it itself, the
	 * loader can through setDownloading, and callback clears it.
	 */
	protected boolean mIsDownloading = false; 

	public WebBitmapField(Bitmap bitmap, long style) {
		super(bitmap, style);
	}

	public WebBitmapField(String url, String id, ImageLoader loader, boolean download, long style) {
		this(url, id, loader, download, true, null, style);
	}
	
	public WebBitmapField(String url, String id, ImageLoader loader, boolean download,boolean useStub,  long style) {
		this(url, id, loader, download, useStub, null, style);
	}

	public WebBitmapField(String url, String id, ImageLoader loader, boolean download, boolean useStub, String stubImage, long style) {
		// No bitmap yet; the image arrives later through callback.
		super(null, style);
		mBitmapURL = url;
		mBitmapId = id;
		mImageLoader = loader;
		mUseStub = useStub;
		mStubImage = stubImage;	    
		// When download is false the caller must call StartDownload later to fetch the image.
		if (download){
		    	
			StartDownload();
		}
	}

	public void StartDownload() {
	    if (!mIsDownloading){
    	    mImageLoader.DisplayImage(mBitmapURL, this, mBitmapId, mUseStub, mStubImage);
    	    
    	}
	}

	public Bitmap getBitmap() {
		if (mEncodedImage == null) {
			return null;
		}
		return mEncodedImage.getBitmap();
	}

	protected String mText = null;

	protected long mTextStyle;

	/**
	 * This method will write a text value over the image in the field,
	 * 
	 * @param text
	 *            The text to write.
	 * @param style
	 *            The style stored for the text.
	 */
	public void setText(String text, long style) {
		mText = text;
		mTextStyle = style;
		
	}

	/**
	 * Paints the text.
	 */
	protected void paint(Graphics graphics) {
		super.paint(graphics);

		if (mText != null) {
			Font currentFont = graphics.getFont();

			int textWidth = currentFont.getAdvance(mText);
			int textHeight = currentFont.getHeight();
			int targetWidth = getExpectedWidth() / 2;
			// Both limits come from the expected width: a field 200 wide allows text 100 wide and
			// 50 high.
			int targetHeight = getExpectedWidth() / 4;

			// Shrinks the font 2 pixels per step until the text fits or the font height reaches 2,
			// e.g. a 20-pixel font that is too wide is tried at 18, then 16.
			while ((textWidth > targetWidth || textHeight > targetHeight) && currentFont.getHeight() > 2) {
				currentFont = currentFont.derive(currentFont.getStyle(), currentFont.getHeight() - 2);

				textWidth = currentFont.getAdvance(mText);
				textHeight = currentFont.getHeight();

			}

			graphics.setFont(currentFont);

			// Centers on the expected size set by setFixedSize, not on the laid-out field size.
			int y = (getExpectedHeight() / 2) - (textHeight / 2);
			int x = (getExpectedWidth() / 2) - (textWidth / 2);
			graphics.drawText(mText, x, y);
		}
	}

	protected void layout(int width, int height) {
		// Only acts once an image exists and layout changes are allowed; the new size keeps the
		// current display type.
		if ((mEncodedImage != null) && mAllowLaychange) {
			if (((mExpectedH != height) || (mExpectedW != width))) {
				setFixedSize(width, height, mDisplaytype);
				scheduleResize();
			}
		}
		super.layout(width, height);
	}

	private void scheduleResize() {
		if (mSchedulleResize == null) {
			mSchedulleResize = new Thread() {
				public void run() {
					try {
						// Waits two seconds before asking the loader to resize; an interrupt only
						// ends the wait early.
						sleep(2000);
					} catch (InterruptedException e) {
					}
					mImageLoader.resizePhoto(mEncodedImage, WebBitmapField.this, mBitmapId);
					mSchedulleResize = null;
				}
			};
			mSchedulleResize.start();
		}
	}

	public void callback(EncodedImage resultImage) {
	    // Cleared first so StartDownload can request again; a null result keeps the current image,
	    // since setEncodedImage ignores null.
	    mIsDownloading = false;
		setEncodedImage(resultImage);
		// The download runnable runs once on success, or on failure only when the caller asked for
		// it, and is then dropped.
		if (mOnDownload != null && (resultImage != null || mCallOnDownloadError)){
			mOnDownload.run();
			mOnDownload = null;
		}  	 
	}

	/**
	 * Set the image of this field, and view.
	 * 
	 * @param newImage
	 *            The new image
	 */
	public void setEncodedImage(final EncodedImage newImage) {
		if (newImage == null)
			return;

		mEncodedImage = newImage;
		setImage(ImageLoader.resizeFile(mEncodedImage, mExpectedW, mExpectedH, mDisplaytype));

		// Keeps the image change from leaving the field marked as changed.
		setDirty(false);
	}

	public int getExpectedHeight() {
		return mExpectedH;
	}

	public int getExpectedWidth() {
		return mExpectedW;
	}

	public boolean isDataValid() {
		return true;
	}

	public EncodedImage getEncodedImage() {
		return mEncodedImage;
	}
	
	/**
	 * Compares this url bitmapField to another
	 */
	public boolean equals(Object o){
		// Fields are equal when their URLs match, whatever their id or size; a non-WebBitmapField,
		// null argument or null URL throws inside the try and gives false.
		try{
			WebBitmapField object = (WebBitmapField) o;
			return mBitmapURL.equals(object.mBitmapURL);			
		}catch(Exception ex){
			return false;
		}
	}

	public void setFixedSize(int width, int height) {
		setFixedSize(width, height, STRETCH);
	}

	public void setFixedSize(int width, int height, int displaytype) {
		mExpectedH = height;
		mExpectedW = width;
		mDisplaytype = displaytype;
	}

	/**
	 * Sets the size of the field with the display type read from a resize
	 * string.
	 */
	public void setFixedSize(int width, int height, String resize) {
		// ImageLoader.readScale turns the resize string into the display type used for scaling.
		int displaytype = ImageLoader.readScale(resize);
		setFixedSize(width, height, displaytype);
	}

	public int getDisplayType() {
		return mDisplaytype;
	}

	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String id) {
		mFieldId = id;
	}	

	public Field getField() {
		return this;
	}

	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}

	protected boolean navigationClick(int status, int time) {
		// Actions get the first chance; the superclass handles the click only when they do not.
		boolean handled = mActions.navigationClick(status, time);

		if (!handled) {
			handled = super.navigationClick(status, time);
		}

		return handled;
	}

	public boolean keyChar(char key, int status, int time) {
		boolean handled = mActions.keyChar(key, status, time);

		if (!handled) {
			handled = super.keyChar(key, status, time);
		}

		return handled;
	}

	public String getGx_Value() {
		return mGxValue;
	}

	public void setGx_Value(String value) {
		mGxValue = value;
	}

	public void setMargin(int top, int right, int bottom, int left) {		
		super.setMargin(top, right, bottom, left);
	}

	public void applyTheme(ThemeClassDefinition classDefinition) {
		applyTheme(classDefinition, 6);		
	}

	public void applyTheme(ThemeClassDefinition classDefinition, int flag) {
		mClassDefinition = classDefinition;

		// Only the BACKGROUND and BORDER bits of the flag are acted on here.
		if (mClassDefinition != null) {
			if ((flag & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND) {
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
				ThemeUtils.setBackgroundImage(mClassDefinition, this);
			}

			if ((flag & IGxThemeField.BORDER) == IGxThemeField.BORDER) {
				ThemeUtils.setBorders(mClassDefinition, this);
			}
		}
	}
	
	public void setVisible(boolean visible){
		// Only recorded for getVisibility; drawing and layout are not changed here.
		mVisible = visible;
	}
	
	public boolean getVisibility() {
		return mVisible;
	}

	public void setEditable(boolean enable ) {
		mEnabled = enable;
		super.setEditable(enable);
	}

    public void setDownloading(boolean value) {  
	mIsDownloading = value;	
    }

    public boolean isDownloading() {
	return mIsDownloading;
    }

    @Override
    public boolean updateOnFail() {
	return true;
    }

    public void setImageSource(String url) {
	mBitmapURL = url;
    }

    private Runnable mOnDownload;
    private boolean mCallOnDownloadError;
    private WebBitmapField mOnFocusImage;

    public void cancelDownload(){
    	// Drops only the pending runnable; a download already requested still reaches callback and
    	// sets the image.
    	mOnDownload = null;
    }
    public void StartDownload(Runnable onDownload, boolean callOnDownloadError) {
    	// Stored before the request so the runnable is in place whenever callback runs.
    	mOnDownload = onDownload;
    	mCallOnDownloadError = callOnDownloadError;
		StartDownload();
    }
    
    public void setHiglightedImage(WebBitmapField image){
    	mOnFocusImage = image;
    }

    @Override
    protected void onFocus(int direction) {
    	if (mOnFocusImage != null) {
    		setImage(ImageLoader.resizeFile(mOnFocusImage.getEncodedImage(), mExpectedW, mExpectedH, mDisplaytype));
    		setDirty(false);    		
    	}
    	
    	super.onFocus(direction);
    }

    @Override
    protected void onUnfocus() {
    	if (mOnFocusImage != null) {
    		// Restores the normal image by rescaling the stored one; with no image loaded
    		// setEncodedImage returns early and the highlighted image stays.
    		setEncodedImage(mEncodedImage);
    	}
    	
		super.onUnfocus();
    }
}
