/*
 * A BitmapField that receives its image through WebDataCallback.callback after StartDownload hands
 * the URL to an ImageLoader. The received image is kept unresized in mEncodedImage, and each
 * displayed copy is resized from it to the width, height and display type set through
 * setFixedSize. A layout with a new size records that size and schedules a delayed resize thread,
 * while focus and visual-state changes swap in an optional highlight image. It also draws optional
 * centred text and passes theme, caption, visibility and key or click handling to helpers.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.BitmapField;

public class WebBitmapField extends BitmapField implements WebDataCallback, IGxThemeField
{
	/**
	 * The unresized source image; every displayed copy is derived from it, so sizes can change
	 * without downloading again.
	 */
	EncodedImage mEncodedImage = null;
	protected String mBitmapURL;
	protected String mBitmapId;
	ImageLoader mImageLoader;
	private int mExpectedH = 0;
	private int mExpectedW = 0;
	private boolean mUseStub;
	private String mStubImage;
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled;
	/**
	 * When true, layout adopts the size the manager offers and starts a resize.
	 */
	public boolean mAllowLaychange;
	/**
	 * Non-null while a delayed resize is pending, so at most one is queued at a time.
	 */
	Thread mSchedulleResize;
	private int mDisplaytype;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	private String mGxValue;

	/**
	 * StartDownload does nothing while this is true; callback clears it, and setDownloading sets
	 * it.
	 */
	protected boolean mIsDownloading = false;
	/**
	 * One-shot action run by callback, then cleared.
	 */
	private Runnable mOnDownload;
	private boolean mCallOnDownloadError;

	public WebBitmapField(Bitmap pBitmap, long pStyle)
	{
		super(pBitmap, pStyle);
	}

	public WebBitmapField(String pBitmap, String pBitmapId, ImageLoader pImageLoader, boolean startDownload, long pStyle)
	{
		this(pBitmap, pBitmapId, pImageLoader, startDownload, true, pStyle);
	}

	public WebBitmapField(String pBitmap, String pBitmapId, ImageLoader pImageLoader, boolean startDownload, boolean pUseStub, long pStyle)
	{
		this(pBitmap, pBitmapId, pImageLoader, startDownload, pUseStub, (String)null, pStyle);
	}
	public WebBitmapField(String pBitmap, String pBitmapId, ImageLoader pImageLoader, boolean startDownload, boolean pUseStub, String pStub, long pStyle)
	{
		// Starts with no bitmap, so the field stays blank until an image reaches setEncodedImage.
		super(null, pStyle);
		mBitmapURL = pBitmap;
		mBitmapId = pBitmapId;
		mImageLoader = pImageLoader;
		mUseStub = pUseStub;
		mStubImage = pStub;
		if (startDownload)
			StartDownload();
	}

	/**
	 * Needs mImageLoader; the Bitmap constructor leaves it null.
	 */
	public void StartDownload()
	{
		if(!mIsDownloading)
		{
			mImageLoader.DisplayImage(mBitmapURL, this, mBitmapId, mUseStub, mStubImage);
		}
	}
	public void setStub(String pStub)
	{
		mUseStub = true;
		mStubImage = pStub;
	}

	/**
	 * Decodes from the unresized source, not from the resized image on screen.
	 */
	public Bitmap getBitmap()
	{
		if (mEncodedImage == null)
			return null;
		return mEncodedImage.getBitmap();
	}
	protected String mText;
	protected long mTextStyle;
	public void setText(String data, long style)
	{
		mText = data;
		mTextStyle = style;
	}

	protected void paint(Graphics graphics)
	{	
		// When the visual state changes and it equals 2, the highlight is shown at the expected
		// size; any other state restores the source image.
		if (mOnFocusImage != null && mLastVisualState != getVisualState())
		{
			mLastVisualState = getVisualState();
			if (mLastVisualState == 2)
				setImage(ImageLoader.resizeFile(mOnFocusImage.getEncodedImage(), mExpectedW, mExpectedH, mDisplaytype));
			else
				setEncodedImage(mEncodedImage);
			setDirty(false);
		}
		super.paint(graphics);
		if (mText != null)
		{
			Font fnt = graphics.getFont();
			int textWidth = fnt.getAdvance(mText);
			int textHeight = fnt.getHeight();
			// The text box is half the expected width wide and a quarter of the expected width
			// high: a width of 200 allows 100 by 50.
			int maxWidth = getExpectedWidth() / 2;
			int maxHeight =  getExpectedWidth() / 4;
			// Shrink the font until the text fits the allowed area
			while ( (textWidth > maxWidth || textHeight > maxHeight) && fnt.getHeight() > 2)
			{
				// Each pass makes the font 2 pixels shorter until both the width and the height
				// fit the box, or the font is 2 pixels high or less.
				fnt = fnt.derive(fnt.getStyle(), fnt.getHeight() - 2);
				textWidth = fnt.getAdvance(mText);
				textHeight = fnt.getHeight();
			}
			graphics.setFont(fnt);
			// Centres on the expected size rather than the laid-out size; with an expected size of
			// 0, both limits are 0, so the font shrinks to 2 pixels or less.
			int cy = (getExpectedHeight() /2) - (textHeight/ 2);
			int cx = getExpectedWidth() /2 - textWidth /2;
			graphics.drawText(mText, cx, cy);
		}
	}	

	protected int mLastVisualState = 0;

	protected void layout(int pWidth, int pHeight)
	{
		// Only applies once an image exists; the new size is stored at once, and the image is
		// resized later.
		if (mEncodedImage != null)
		{
			if (mAllowLaychange && (mExpectedH != pHeight || mExpectedW != pWidth ))
			{
				setFixedSize(pWidth, pHeight, mDisplaytype);
				scheduleResize();
			}

		}
		super.layout(pWidth, pHeight);
	}

	private void scheduleResize()
	{
		// Waits 2 seconds, so several layout passes lead to one resize; it reads mEncodedImage
		// when it runs, so it uses the newest image, then clears the handle so a later layout can
		// schedule again.
		if (mSchedulleResize == null)
		{
			mSchedulleResize = new Thread()
			{
				public void run()
				{
					try
					{
						Thread.sleep(2000);
					}catch (InterruptedException e)
					{
					}
					mImageLoader.resizePhoto(mEncodedImage, WebBitmapField.this, mBitmapId);
					mSchedulleResize = null;
				}

			};
			mSchedulleResize.start();
		}
	}
	public void callback(EncodedImage pImage)
	{
		// A null image keeps the current picture, and mOnDownload runs on failure only when
		// mCallOnDownloadError is set; clearing it afterwards stops a second callback from running
		// it again.
		mIsDownloading = false;
		setEncodedImage(pImage);
		if(mOnDownload != null && (pImage != null || mCallOnDownloadError))
		{
			mOnDownload.run();
			mOnDownload = null;
		}
	}
	public void setEncodedImage(EncodedImage pImage)
	{
		// Null is ignored; setEncodedImageOnUI does the same resize on the calling thread but
		// passes setImage through invokeLater onto the application's event thread.
		if (pImage != null)
		{
			mEncodedImage = pImage;
			setImage(ImageLoader.resizeFile(mEncodedImage, mExpectedW, mExpectedH, mDisplaytype));
			setDirty(false);
		}	
	}
	public void setEncodedImageOnUI(EncodedImage pImage)
	{
		if (pImage != null)
		{
			mEncodedImage = pImage;
			final EncodedImage resized = ImageLoader.resizeFile(mEncodedImage, mExpectedW, mExpectedH, mDisplaytype);
			MyApplication.getInstance().invokeLater(new Runnable() 
			{
				public void run() 
				{
					setImage(resized);
					setDirty(false);
				}
			});
		}	
	}
	public boolean isDataValid()
	{
		return true;
	}

	public EncodedImage getEncodedImage()
	{
		return mEncodedImage;
	}

	/**
	 * Two fields are equal when their URLs are equal; a null argument, another type or a null own
	 * URL raises an exception, which is caught and gives false.
	 */
	public boolean equals(Object obj)
	{
		try
		{
			WebBitmapField nObj = (WebBitmapField)obj;
			return  mBitmapURL.equals(nObj.mBitmapURL);
		} catch (Exception e)
		{
		}	
		return false;
	}

	/**
	 * The two-argument form always uses STRETCH.
	 */
	public void setFixedSize(int pWidth, int pHeight)
	{
		setFixedSize(pWidth, pHeight, STRETCH);
	}

	public void setFixedSize(int pWidth, int pHeight, int pDisplaytype)
	{
		mExpectedH = pHeight;
		mExpectedW = pWidth;
		mDisplaytype = pDisplaytype;
	}
	public void setFixedSize(int pWidth, int pHeight, String pDisplaytype)
	{
		setFixedSize(pWidth, pHeight, ImageLoader.readScale(pDisplaytype));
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

	public void setGXId(String pValue)
	{
		mFieldId = pValue;
	}

	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}
	public void setControlLayoutData(GxControlLayoutData layoutData) {
		this.mControlLayoutData = layoutData;
	}

	public Field getField() 
	{
		return this;
	}
	public void setGxFieldActions(GxFieldActionsCallback actions) 
	{
		mActions = actions;
	}
	/**
	 * The action callback is asked first; the default handling runs only when it returns false.
	 */
	protected boolean navigationClick(int pStatus, int pTime)
	{
		return mActions.navigationClick(pStatus, pTime) || super.navigationClick(pStatus, pTime);
	}

	public boolean keyChar(char pKey, int pStatus, int pTime)
	{
		return mActions.keyChar(pKey, pStatus, pTime) || super.keyChar(pKey, pStatus, pTime);
	}

	public String getGx_Value()
	{
		return mGxValue;
	}

	public void setGx_Value(String value)
	{
		mGxValue = value;
	}

	public void setPropertyValue(String pName, Object pValue)
	{
	}
	protected IGxThemeField mCaptionDelegate;

	public void setCaptionField(IGxThemeField pField)
	{
		mCaptionDelegate = pField;
	}
	public void setCaption(String pCaption)
	{
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(pCaption);
	}
	public void setMargin(int top, int right, int bottom, int left)
	{
		super.setMargin(top, right, bottom, left);
	}

	public void applyTheme(ThemeClassDefinition theme)
	{
		applyTheme(theme, 6);
	}

	public void applyTheme(ThemeClassDefinition theme, int pOptions)
	{
		mClassDefinition = theme;
		// A null theme is stored and nothing is applied; background and border are tested as
		// separate bits of pOptions.
		if (mClassDefinition != null)
		{
			if ((pOptions & IGxThemeField.BACKGROUND)==IGxThemeField.BACKGROUND)
			{
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
				ThemeUtils.setBackgroundImage(mClassDefinition, this);
			}
			if ((pOptions & IGxThemeField.BORDER)==IGxThemeField.BORDER)
				ThemeUtils.setBorders(mClassDefinition, this);
	

		}
	}
	public ThemeClassDefinition getClassDefinition()
	{
		return mClassDefinition;
	}
	/**
	 * Only stores the flag and passes it to the caption and cell helpers; isFocusable reads it so
	 * a hidden field takes no focus.
	 */
	public void setVisible(boolean pVisible)
	{
		mVisible = pVisible;
		if (mCaptionDelegate != null)
			mCaptionDelegate.setVisible(mVisible);
		if ( mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);
	}
	protected IGxThemeField mCellDelegate;
	public void setCellField(IGxThemeField pField)
	{
		mCellDelegate = pField;
	}	
	public boolean getVisibility()
	{
		return mVisible;
	}
	public void setEditable(boolean editable)
	{
		mEnabled = editable;
		super.setEditable(editable);
	}
	public void setDownloading(boolean aIsDownloading)
	{
		mIsDownloading = aIsDownloading;
	}

	public boolean isDownloading()
	{
		return mIsDownloading;
	}

	public boolean updateOnFail()
	{
		return true;
	}

	public void setImageSource(String imageSource)
	{
		mBitmapURL = imageSource;
	}

	/**
	 * Drops only the pending action; mIsDownloading and the loader are not changed here.
	 */
	public void cancelDownload()
	{
		mOnDownload = null;
	}

	public void StartDownload(Runnable onDownload, boolean callOnDownloadError)
	{
		// The action is stored before the download is requested, so if a download is already
		// running, this action replaces any earlier one and runs when that download calls back.
		mOnDownload = onDownload;
		mCallOnDownloadError = callOnDownloadError;
		StartDownload();
	}

	private WebBitmapField mOnFocusImage;

	public boolean isFocusable()
	{
		return mVisible && super.isFocusable();
	}
	public void setHiglightedImage(WebBitmapField pHiglight)
	{
		mOnFocusImage = pHiglight;
	}
	protected void onFocus(int direction)
	{
		
		// Focus shows the highlight at the same box and display type; onUnfocus restores the
		// source image through setEncodedImage.
		if (mOnFocusImage != null)
		{
			setImage(ImageLoader.resizeFile(mOnFocusImage.getEncodedImage(), mExpectedW, mExpectedH, mDisplaytype));
			setDirty(false);
		}
		super.onFocus(direction);
	}
	protected void onUnfocus()
	{
		if (mOnFocusImage != null)
			setEncodedImage(mEncodedImage);
		super.onUnfocus();
	}
}
