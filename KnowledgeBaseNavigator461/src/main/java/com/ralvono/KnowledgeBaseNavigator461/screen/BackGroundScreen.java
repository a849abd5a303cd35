/*
 * A MainScreen whose content sits in two nested vertical managers. The outer background manager
 * paints either a solid color or a bitmap over the whole display, and the inner container receives
 * every field passed to add. The background bitmap is loaded lazily while painting, through an
 * ImageLoader that hands it back via the WebDataCallback methods, which store it and invalidate
 * the screen. Theme definitions set font, background, borders, margin and padding selectively
 * through bit flags.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.utils.FileHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class BackGroundScreen extends MainScreen implements WebDataCallback, IGxThemeField
{
	/**
	 * Inner manager that holds the screen's fields; add and deleteAll go here so the fields sit
	 * inside the background manager.
	 */
	protected VerticalFieldManager mContainer;
	/**
	 * Outer manager that paints the background; createInternalManager builds it once, and later
	 * background changes reuse it.
	 */
	protected VerticalFieldManager mBackgroundInternalManager;
	protected int mBackColor;
	String mBackImg;
	/**
	 * Decoded background image; null means paintBackground loads it again on its next run.
	 */
	Bitmap mBackBitmap;
	protected Context mContext;
	protected ImageLoader mImageLoader;
	protected int mBackgroundWidth;
	protected boolean mIsDownloading = false;
	protected String mScreenGxId;
	protected ThemeClassDefinition mClassDefinition;
	
	public void setTransparentBackgroundColor(int color, int transparency)
	{
	}
	
	/**
	 * The application context is assigned after the delegated constructor, so later paints take
	 * the ImageLoader path whenever that context is non-null.
	 */
	public BackGroundScreen(String backImg)
	{
		this(backImg, null);
		mContext = MyApplication.getInstance().getContext();
	}
	
	public BackGroundScreen(int backColor)
	{
		this(backColor, null);
		mContext = MyApplication.getInstance().getContext();
	}
	
	/**
	 * Only the name is stored and the manager ensured; an already cached bitmap is kept until it
	 * is cleared or the display width changes.
	 */
	public void setImageBackground(String backImg)
	{
		mBackImg = backImg;
		createInternalManager();
	}
	
	/**
	 * Clearing mBackImg makes paintBackground fall back to the manager's ordinary background, the
	 * solid color set here.
	 */
	public void setBackgroundColor(int backColor)
	{
		mBackColor = backColor;
		mBackImg = null;
		createInternalManager();
		mBackgroundInternalManager.setBackground(BackgroundFactory.createSolidBackground(mBackColor));
	}
	
	private void createInternalManager()
	{
		// Only one background manager is ever built, so the container that the constructors add to
		// it stays attached across background changes.
		if(mBackgroundInternalManager == null)
		{
			mBackgroundInternalManager = new VerticalFieldManager(598134325510144L)
			{
				public void paintBackground(Graphics g) 
				{
					if(!Services.Strings.hasValue(mBackImg))
					{
						super.paintBackground(g);
					}
					else
					{
						// Reload the image the first time or when the screen width changed
						if (mBackBitmap == null || mBackgroundWidth != getScreenWidth())
						{
							mBackgroundWidth = getScreenWidth();
							int height = getScreenHeight();
							if (mContext != null)
							{
								// Width as a percentage of height, by integer division; for
								// example 360 by 480 gives 75, so the cache key differs by aspect
								// ratio.
								int percentWidth = mBackgroundWidth * 100 / height;
								String uri = Services.Resources.getImageUri(mBackImg);
								// Key such as name_75; it is used when the loader already holds
								// that resource, otherwise the plain image name is passed.
								String key = mBackImg + "_" + percentWidth;
	
								if (getImageLoader().isResource(key))
									getImageLoader().DisplayImage(uri, BackGroundScreen.this, key, false);
								else
									getImageLoader().DisplayImage(uri, BackGroundScreen.this, mBackImg, false);
							}
							else
								mBackBitmap = FileHelper.getBitmapFromResource(mBackImg);
						}
	
						// While an asynchronous load is pending the bitmap is still null, so
						// nothing is drawn until a callback stores it and invalidates.
						if (mBackBitmap != null)
						{
							g.clear();
							// Draws the bitmap unscaled from its top-left corner, clipped to a
							// display-sized area.
							g.drawBitmap(0 , 0 , getScreenWidth(), getScreenHeight() , mBackBitmap , 0 , 0);
						}
					}
				}
				protected void sublayout(int width, int height)
				{

					super.sublayout(width, height);
					XYRect ext = getExtent();
					// Grows the manager to at least the display size, so the background covers the
					// screen even when the content is smaller.
					setExtent(Math.max(ext.width, getScreenWidth()), Math.max(ext.height, getScreenHeight()));
				}
			};
		}
	}
	
	/**
	 * Order matters: setImageBackground must create the background manager before mContainer is
	 * added to it and it is added to the screen.
	 */
	public BackGroundScreen(String backImg, Context context)
	{
		super(598134325510144L);

		mBackImg = backImg;
		mContext = context;
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
		setImageBackground(mBackImg);
		mContainer = new VerticalFieldManager(2691604464795648L);
		mBackgroundInternalManager.add(mContainer);
		super.add(mBackgroundInternalManager);
	}
	
	public BackGroundScreen(int backColor, Context context)
	{
		super(598134325510144L);

		mBackColor = backColor;
		mContext = context;
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
		setBackgroundColor(mBackColor);
		mContainer = new VerticalFieldManager(2691604464795648L);
		mBackgroundInternalManager.add(mContainer);
		super.add(mBackgroundInternalManager);
	}
	
	/**
	 * Overrides MainScreen.add so fields land in the inner container rather than next to the
	 * background manager.
	 */
	public void add(Field obj)
	{
		mContainer.add(obj);
	}
	
	public void deleteAll()
	{
		mContainer.deleteAll();
	}
	
	protected void clearBackgroundBitmap()
	{
		mBackBitmap = null;
	}
	
	/**
	 * Clearing the cached bitmap makes the next paint load the new image; no repaint is requested
	 * here.
	 */
	public void setBackgroundImg(String imageName)
	{
		clearBackgroundBitmap();
		mBackImg = imageName;
	}
	
	public void applyTheme(ThemeClassDefinition classDef)
	{
		applyTheme(classDef, 4);
	}
	
	/**
	 * operations is a bit mask: 1 font, 2 borders, 4 background, 8 margin and padding; for example
	 * 5 applies font and background. A null definition is stored but changes nothing.
	 */
	public void applyTheme(ThemeClassDefinition classDef, int operations)
	{
		mClassDefinition = classDef;

		if (mClassDefinition != null)
		{
			// font
			if ((operations & 1) == 1)
			{
				Font font = getFont();
				font = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), 
						mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), font);
				setFont(font);
			}
			
			// background
			if ((operations & 4) == 4)
			{
				String backgroundImg = mClassDefinition.getBackgroundImage();
				if (Services.Strings.hasValue(backgroundImg))
				{
					// An image takes precedence; the color is used only when the class has no
					// background image, and -1 from getColorId leaves the background unchanged.
					this.setBackgroundImg(backgroundImg);
				}
				else
				{
					int color = ThemeUtils.getColorId(mClassDefinition.getBackgroundColor());
					if (color != -1)
						this.setBackgroundColor(color);
				}
			}
			
			// border
			if ((operations & 2) == 2)
			{
				ThemeUtils.setBorders(mClassDefinition, this);
			}
			
			// margin and padding
			if ((operations & 8) == 8)
			{
				ThemeUtils.setMargin(mClassDefinition, this);
				ThemeUtils.setPadding(mClassDefinition, this);
			}
		}
	}
	
	public void callback(String responseString) 
	{ 
		// A response starting with Exception is ignored and the previous bitmap is kept.
		if (responseString.startsWith("Exception"))
			return;
			
		try {                                        
			// The text is turned back into bytes with the platform default encoding and decoded as
			// an image; any failure is swallowed and the old bitmap stays.
			byte[] rawImageData = responseString.getBytes();
			mBackBitmap = EncodedImage.createEncodedImage(rawImageData, 0, rawImageData.length).getBitmap();                        
			//refresh 
			invalidate();
		}catch (Exception e) {                        
		}
	}
	
	public void callback(EncodedImage img)
	{
		// A null image keeps the current bitmap and skips the repaint.
		if (img != null)
		{
			mBackBitmap = img.getBitmap();
			invalidate();
		}
	}
		
	public int getExpectedHeight() {
		return getScreenHeight();
	}

	@Override
	public int getExpectedWidth() {
		return getScreenWidth();
	}

	public int getDisplayType() {
		return 5;
	}

	@Override
	public void setVisible(boolean bEnable) {
		
	}

	@Override
	public void setEnabled(boolean bEnable) {
		
	}

	@Override
	public boolean getVisibility() {
		return true;
	}

	@Override
	public String getGx_Value() {
		return null;
	}

	@Override
	public void setGx_Value(String Value) {
	}

	@Override
	public Field getField() {
		return this;
	}

	@Override
	public String getGxId() {
		return mScreenGxId;
	}
	
	public void setGXId(String id) {
		mScreenGxId = id;
	}
	
	@Override
	public void setGxFieldActions(GxFieldActionsCallback gxFieldActions) {
		//ignore, the screen has no field actions
	}

	@Override
	public boolean updateOnFail() {
		return false;
	}
	
	public void setImageLoader(ImageLoader imageLoader)
	{
		mImageLoader = imageLoader;
	}
	
	public ImageLoader getImageLoader()
	{
		// Created lazily from the screen's context when none was set; both context-taking
		// constructors set the application default loader.
		if (mImageLoader == null) {
			mImageLoader = ImageLoader.getNormalInstance(mContext);
		}
		return mImageLoader;
	}
	
	public Context getContext()
	{
		return mContext;
	}
	
	protected  int getScreenWidth()
	{
		return Display.getWidth();
	}
	
	protected  int getScreenHeight()
	{
		return Display.getHeight();
	}

	/**
	 * Sums the field's top with the top of each enclosing manager until getManager returns null;
	 * for example 10 inside a manager at 40 inside one at 0 gives 50.
	 */
	protected int getFieldTop(Field field)
	{
		int acum = field.getTop();
		if (field.getManager() != null)
		{
			Manager manager = field.getManager();
			while (manager != null)
			{
				acum += manager.getTop();
				manager = manager.getManager();
			}
		}
		
		return acum;
	}
	
	public void setDownloading(boolean dowloading)
	{
		mIsDownloading = dowloading;
	}
	
	public boolean isDownloading()
	{
		return mIsDownloading;
	}
}
