/*
 * Displays an image fetched by an ImageLoader for a URL and id, and shows a stub bitmap until the
 * loader calls callback with the result. Bitmaps are shared through ImageController under
 * mBitmapId: the stub and each received image are cached there, and layout reloads from that
 * cache, so fields with the same id show the same picture. A received image can be rescaled on a
 * ResizeThread to the expected size and display type, and the result is applied back on the UI
 * thread. The field also paints a theme box, can draw text in place of the bitmap, runs actions on
 * click or Enter, and forwards caption and visibility to delegate fields.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.utils.ImageLoader;

import net.rim.device.api.math.Fixed32;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Characters;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.DrawStyle;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.component.BitmapField;

public class WebBitmapField extends BitmapField implements WebDataCallback, IGxThemeField
{
	/**
	 * The downloaded or stub image. getBitmap, the focus restore and resizing read from it, not
	 * from the bitmap that the base field displays.
	 */
	private EncodedImage mEncodedImage = null;

	protected String mBitmapURL;
	protected String mBitmapId;

	private ImageLoader mImageLoader;
	private int mExpectedH = 0;
	private int mExpectedW = 0;
	private boolean mUseStub;
	private String mStubImage;
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled;
	/**
	 * When set, the next layout rescales the image once and then clears the flag.
	 */
	public boolean mAllowLaychange;
	private Thread mSchedulleResize;
	private int mDisplaytype;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	private String mGxValue;
	/**
	 * True from StartDownload until callback runs.
	 */
	protected boolean mIsDownloading = false;
	private Runnable mOnDownload;
	/**
	 * Whether mOnDownload also runs when the loader returns no image.
	 */
	private boolean mCallOnDownloadError;
	/**
	 * Field whose image is shown while this field has focus.
	 */
	private WebBitmapField mOnFocusImage;
	/**
	 * When this is non-null, paint draws this text instead of the bitmap.
	 */
	protected String mText;
	protected long mTextStyle;
	protected int mLastVisualState;
	/**
	 * The caption delegate receives caption and visibility changes. The cell delegate answers
	 * getVisibility and is re-themed when focus changes.
	 */
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;

	/**
	 * Builds a field with no URL, id or loader, so StartDownload can only set the stub.
	 */
	public WebBitmapField(Bitmap b, long style)
	{
		super(b,style);
	}

	public WebBitmapField(String url, String id, ImageLoader imgLoader, boolean bStartDownload, long style)
	{
		this(url, id, imgLoader, bStartDownload, true, null, style);
	}

	public WebBitmapField(String url, String id, ImageLoader imgLoader, boolean bStartDownload, boolean bUseStub, long style)
	{
		this(url, id, imgLoader, bStartDownload, bUseStub, null, style);
	}

	/**
	 * The field starts with no bitmap; the stub appears once StartDownload runs, either here or
	 * later.
	 */
	public WebBitmapField(String url, String id, ImageLoader imgLoader, boolean bStartDownload, boolean bUseStub, String stubImage, long style)
	{
		super(null, style);

		mBitmapURL = url;
		mBitmapId = id;
		mImageLoader = imgLoader;
		mUseStub = bUseStub;
		mStubImage = stubImage;

		if (bStartDownload)
		{
			StartDownload();
		}
	}

	public void StartDownload()
	{
		// A null stub name falls back to the default only when stubs are enabled.
		String stubImage = mStubImage;
		if (mUseStub && stubImage == null) // Use the default stub.
			stubImage = ImageKeys.ICON_IMAGE_STUB; 

		this.setStub(stubImage);

		// The flag is set before the guard, so it is also true when no load is requested because
		// the loader, id or URL is missing.
		mIsDownloading = true;
		if (mImageLoader != null && mBitmapId != null && mBitmapURL != null && mBitmapURL.length() > 0)
		{
			mImageLoader.load(mBitmapURL, mBitmapId, true, this, false);

		}
	}
	
	/**
	 * Caching the stub under the id means that layout, which reloads by id, keeps showing the stub
	 * until callback caches the real image.
	 */
	public void setStub(String stubImage)
	{
		Bitmap bmp = ImageController.getBitmap(stubImage);

		if (mBitmapId != null)
			ImageController.addToCache(mBitmapId, bmp);
		this.setBitmap(bmp);
	}

	/**
	 * Returns null while only the stub is shown, or before any image arrives, even though the base
	 * field may be displaying a bitmap.
	 */
	public Bitmap getBitmap()
	{
		return mEncodedImage != null ? mEncodedImage.getBitmap() : null;
	}
	
	public void setText(String text, long style)
	{
		mText = text;
		mTextStyle = style;
	}

	protected void paint(Graphics graphics)
	{
		if (mClassDefinition != null)
		{
			BackgroundPainter.paintBox(graphics, mClassDefinition.getBoxStyle(), getExtent(), this);
			// The theme text color depends on mEnabled.
			graphics.setColor(ColorProvider.toRGB(mClassDefinition.getColor(true, IColorProperties.TEXT_FOREGROUND), mEnabled));
		}
		if (mText != null)
		{
			Font font = graphics.getFont();
			int x = 0;
			int y = 0;
			// Vertical and horizontal positions come from the masked style bits. For example, a
			// 40-pixel-high field with a 16-pixel font and VCENTER draws at y 12; any other
			// alignment keeps 0.
			switch ((int)(mTextStyle & DrawStyle.VALIGN_MASK))
			{
			case DrawStyle.VCENTER:
				y = (getHeight() - font.getHeight()) >> 1;
				break;
			case DrawStyle.BOTTOM:
				y = getHeight() - font.getHeight();
				break;
			}
			switch ((int)(mTextStyle & DrawStyle.HALIGN_MASK))
			{
			case DrawStyle.HCENTER:
				x = (getWidth() - font.getAdvance(mText)) >> 1;
				break;
			case DrawStyle.RIGHT:
				x = getWidth() - font.getAdvance(mText);
				break;
			}
			graphics.drawText(mText, x, y);
		}
		else
			super.paint(graphics);
	}
	
	protected void layout(int width, int height)
	{
		// The rescale to the image's own size runs once each time the flag is set.
		if (mEncodedImage != null && mAllowLaychange)
		{
			mEncodedImage = mEncodedImage.scaleToFill(mEncodedImage.getWidth(), mEncodedImage.getHeight());
			mAllowLaychange = false;
		}

		// Reading the cache before super.layout lets the base field size itself from the latest
		// bitmap stored under this id, including one cached by another field with the same id.
		if (mBitmapId != null)
		{
			Bitmap bmp = ImageController.getBitmap(mBitmapId);
			if (bmp != null)
			{
				setBitmap(bmp);
			}
		}

		super.layout(width, height);
	}

	/**
	 * Each call starts a new thread, and each thread posts its own result.
	 */
	private void scheduleResize()
	{
		mSchedulleResize = new ResizeThread(this);

		mSchedulleResize.start();
	}

	/**
	 * A resize is scheduled only if an expected size was set. mOnDownload is queued on the UI
	 * thread after a success, and also after a failure when mCallOnDownloadError is set.
	 */
	public void callback(EncodedImage image)
	{
		if (image != null)
		{
			setEncodedImage(image);
			if (mExpectedH != 0 || mExpectedW != 0)
				this.scheduleResize();
		}
		mIsDownloading = false;

		if (mOnDownload != null && (image != null || mCallOnDownloadError))
		{
			UiApplication.getUiApplication().invokeLater(mOnDownload);
		}
	}

	/**
	 * This method schedules no resize itself, so applying a resized image through SetImageRunnable
	 * does not start another resize.
	 */
	public void setEncodedImage(EncodedImage image)
	{
		mEncodedImage = image;
		if (mEncodedImage != null)
		{
			// Clears any encoded image that the base field holds before the bitmap is set.
			setImage(null);
			setBitmap(mEncodedImage.getBitmap());
			this.invalidate();
			if (mBitmapId != null)
				ImageController.addToCache(mBitmapId, mEncodedImage.getBitmap());
		}
		else
		{
			// On a null image with stubs enabled, the stub becomes mEncodedImage, so isDataValid
			// then reports true. Without stubs, the displayed bitmap is left as it is.
			if (mUseStub){
				String stubImage = mStubImage != null ? mStubImage : ImageKeys.ICON_IMAGE_STUB;
				mEncodedImage = ImagesCache.getImageEncodedFromApp(stubImage);
			}
			if (mEncodedImage != null)
				setBitmap(mEncodedImage.getBitmap());
			this.invalidate();
		}
	}

	/**
	 * invokeAndWait blocks the calling thread until the image has been applied on the UI thread.
	 */
	public void setEncodedImageOnUI(EncodedImage image)
	{
		if (UiApplication.getUiApplication().isEventDispatchThread())
		{
			this.setEncodedImage(image);
		}
		else
		{
			UiApplication.getUiApplication().invokeAndWait(new SetImageRunnable(this, image));
		}
	}

	public boolean isDataValid()
	{		
		return mEncodedImage != null;
	}

	public EncodedImage getEncodedImage()
	{

		return mEncodedImage;
	}

	/**
	 * Fields match on equal ids first and then on equal URLs, so the same id with different URLs
	 * counts as equal. When both fields have neither, base equality decides.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof WebBitmapField)) return false;

		WebBitmapField that = (WebBitmapField)obj;
		if (mBitmapId != null && mBitmapId.equals(that.mBitmapId)) return true;
		if (mBitmapURL != null && mBitmapURL.equals(that.mBitmapURL)) return true;
		if ((mBitmapId == null && that.mBitmapId == null) && (mBitmapURL == null && that.mBitmapURL == null))
			return super.equals(obj);

		return false;
	}

	public void setFixedSize(int h, int w)
	{
		this.setFixedSize(h, w, WebDataCallback.ORIGINAL_SIZE);
	}

	/**
	 * Here x is stored as the height and y as the width. ORIGINAL_SIZE arms the one-time layout
	 * rescale, and the resize thread skips that type.
	 */
	public void setFixedSize(int x, int y, int size)
	{
		if (size == WebDataCallback.ORIGINAL_SIZE)
		{
			mAllowLaychange = true;
		}
		mExpectedH = x;
		mExpectedW = y;
		mDisplaytype = size;
		if (mEncodedImage != null)
			this.scheduleResize();
	}

	/**
	 * Takes the display type as text, which must parse as an integer. Unlike the int overload,
	 * this one does not arm the layout rescale.
	 */
	public void setFixedSize(int h, int w, String displayType)
	{
		mExpectedH = h;
		mExpectedW = w;
		mDisplaytype = Integer.parseInt(displayType);
		if (mEncodedImage != null)
			this.scheduleResize();
	}

	public int getDisplayType()
	{
		return mDisplaytype;
	}

	public int getExpectedHeight()
	{
		return mExpectedH;
	}

	public int getExpectedWidth()
	{
		return mExpectedW;
	}

	public String getGxId()
	{
		return mFieldId;
	}

	public void setGXId(String id)
	{
		mFieldId = id;
	}

	public GxControlLayoutData getControlLayoutData()
	{
		return mControlLayoutData;
	}
	
	public void setControlLayoutData(GxControlLayoutData layoutData)
	{
		mControlLayoutData = layoutData;
	}

	public Field getField(){

		return this;
	}

	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		mActions = actions;
	}

	/**
	 * With any actions object the click is consumed, even if no clickable action runs; only a null
	 * mActions falls back to the base field.
	 */
	protected boolean navigationClick(int status, int time)
	{
		if (Log.DEBUG_ENABLED)
			Log.d("Gx: WebBitmapImageField navigationClick");

		boolean processed = false;
		if (mActions != null)
		{
			if (mActions.isClickableActions())
				mActions.executePrimaryAction(true, this);
			processed = true;
		}
		else
		{
			processed = super.navigationClick(status, time);
		}
		return processed;
	}

	/**
	 * Enter runs the primary action when mActions is set; every other key goes to the base field.
	 */
	public boolean keyChar(char key, int status, int time)
	{
		if (Log.DEBUG_ENABLED)
			Log.d("Gx: WebBitmapImageField KeyChar");

		if (mActions != null)
		{
			if (key == Characters.ENTER)
			{
				mActions.executePrimaryAction(true, this);
				return true;
			}
		}
		return super.keyChar(key, status, time);
	}

	/**
	 * The value is the image id. Setting it uses the same text as both id and URL, and starts a
	 * download at once.
	 */
	public String getGx_Value()
	{
		return mBitmapId;
	}

	public void setGx_Value(String bitmapURl)
	{
		mBitmapId = bitmapURl;
		mBitmapURL = bitmapURl;
		this.StartDownload();
	}

	public void setCaptionField(IGxThemeField captionField)
	{
	    mCaptionDelegate = captionField;
	}

	public void setCaption(String caption)
	{
	    if (mCaptionDelegate != null){
	        mCaptionDelegate.setCaption(caption);
	    }
	}

	/**
	 * Margins are applied as padding, in top, right, bottom, left order.
	 */
	public void setMargin(int top, int right, int bottom, int left)
	{
		this.setPadding(new XYEdges(top, right, bottom, left));
	}

	public void applyTheme(ThemeClassDefinition themeClass)
	{
		applyTheme(themeClass, FONT | BORDER);
	}

	/**
	 * Only stores the definition: paint uses it on the next repaint, and focus changes pass it to
	 * the cell delegate.
	 */
	public void applyTheme(ThemeClassDefinition themeClass, int options)
	{
		mClassDefinition = themeClass;
	}


	public ThemeClassDefinition getClassDefinition()
	{
		return mClassDefinition;
	}

	/**
	 * Showing or hiding is forwarded to the caption, while getVisibility asks the cell delegate
	 * when one is set.
	 */
	public void setVisible(boolean visible)
	{
		mVisible = visible;
		if (mCaptionDelegate != null)
		{
			mCaptionDelegate.setVisible(mVisible);
		}
		invalidate();
	}

	public void setCellField(IGxThemeField cellField)
	{
		mCellDelegate = cellField;

	}

	public boolean getVisibility()
	{
		if (mCellDelegate != null)
		{
			return mCellDelegate.getVisibility();
		}

		return mVisible;
	}

	/**
	 * The editable state also decides focusability and the theme text color.
	 */
	public void setEditable(boolean editable)
	{
		mEnabled = editable;
		invalidate();
	}

	public boolean isEditable()
	{
		return mEnabled;
	}

	public void setDownloading(boolean isDownloading)
	{
		mIsDownloading = isDownloading;
	}

	public boolean isDownloading()
	{
		return mIsDownloading;
	}

	public boolean updateOnFail()
	{
		return false;
	}

	/**
	 * Changes the source without downloading; StartDownload must be called afterwards to load it.
	 */
	public void setImageSource(String ImageUrl)
	{
		mIsDownloading = false;
		mBitmapURL = ImageUrl;
		mBitmapId = ImageUrl;
	}

	public void cancelDownload()
	{
		if (mImageLoader != null)
			mImageLoader.deRegisterCallback(this);
	}

	/**
	 * Stores the completion runnable before the download starts, so callback sees it even if the
	 * loader answers quickly.
	 */
	public void StartDownload(Runnable onDownload, boolean callOnFail)
	{
		mOnDownload = onDownload;
		mCallOnDownloadError = callOnFail;
		this.StartDownload();
	}

	public void setHiglightedImage(WebBitmapField highlightedImage)
	{
		mOnFocusImage = highlightedImage;
	}

	/**
	 * The focus image is read from the other field's encoded image, so that field gives a null
	 * bitmap until it has loaded.
	 */
	protected void onFocus(int direction)
	{
	    mLastVisualState = VisualState.VISUAL_STATE_FOCUS;
	    if (mCellDelegate != null){
	        mCellDelegate.applyTheme(mClassDefinition, IGxThemeField.BOUNDS);
	    }
		if (mOnFocusImage == null) return;
		this.setImage(null);
		this.setBitmap(mOnFocusImage.getBitmap());
		this.invalidate();
	}

	protected void onUnfocus()
	{
	    if (mClassDefinition != null){
	        mLastVisualState = mClassDefinition.getVisualState();
	    }
	    else
	        mLastVisualState = VisualState.VISUAL_STATE_NORMAL;
	    
	    if (mCellDelegate != null){
	        mCellDelegate.applyTheme(mClassDefinition, IGxThemeField.BOUNDS);
	    } 
	    
	    // The field's own image is restored only when a focus image is set and this field has an
	    // image.
	    if (mOnFocusImage == null || mEncodedImage == null) return;
		this.setImage(null);
		this.setBitmap(mEncodedImage.getBitmap());
		this.invalidate();
	}

	public void setPropertyValue(String propertyName, Object value)
	{
	}

	/**
	 * A field that is not editable is also not focusable.
	 */
	public boolean isFocusable()
	{
		return mEnabled;
	}

	/**
	 * Computes the scale factors off the UI thread and posts the result back with invokeLater.
	 */
	static class ResizeThread extends Thread {
		final WebBitmapField mOwner;

		ResizeThread(WebBitmapField mOwner) {
			this.mOwner = mOwner;
		}

		public void run() {
			EncodedImage image = mOwner.getEncodedImage();
			int width = mOwner.getExpectedWidth();
			int height = mOwner.getExpectedHeight();
			// No resize happens without an image, with a non-positive size, or for ORIGINAL_SIZE.
			if (image == null || width <= 0 || height <= 0
					|| mOwner.getDisplayType() == WebDataCallback.ORIGINAL_SIZE)
				return;

			// Each factor is source size over target size; for example, a 200x100 image with a
			// 100x100 target gives 2 and 1.
			int scaleX = Fixed32.div(Fixed32.toFP(image.getWidth()), Fixed32.toFP(width));
			int scaleY = Fixed32.div(Fixed32.toFP(image.getHeight()), Fixed32.toFP(height));
			// Keeping proportions: fit uses the larger factor, fill the smaller one
			if (mOwner.getDisplayType() == WebDataCallback.STRETCH_TO_FIT_KEEP_PROP) {
				// Fit then uses 2 on both axes, which gives 100x50 inside the box. Fill uses 1,
				// which keeps 200x100 covering the box. STRETCH and any other type scale each axis
				// on its own, to 100x100.
				scaleX = scaleY = Math.max(scaleX, scaleY);
			} else if (mOwner.getDisplayType() == WebDataCallback.STRETCH_TO_FILL_KEEP_PROP) {
				scaleX = scaleY = Math.min(scaleX, scaleY);
			}

			EncodedImage resized = image.scaleImage32(scaleX, scaleY);
			UiApplication.getUiApplication().invokeLater(new SetImageRunnable(mOwner, resized));
		}
	}

	/**
	 * Applies an image on the UI thread through setEncodedImage.
	 */
	static class SetImageRunnable implements Runnable {
		final WebBitmapField mOwner;
		private final EncodedImage mResized;

		SetImageRunnable(WebBitmapField mOwner, EncodedImage resized) {
			this.mOwner = mOwner;
			this.mResized = resized;
		}

		public void run() {
			mOwner.setEncodedImage(mResized);
		}
	}
}
