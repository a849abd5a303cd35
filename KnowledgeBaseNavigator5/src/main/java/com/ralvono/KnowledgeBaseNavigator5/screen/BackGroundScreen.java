/*
 * Provides a full-screen MainScreen whose background is a solid color or an image. Added fields go
 * into the inner manager mContainer, which sits inside the background manager
 * mBackgroundInternalManager. Painting that manager loads the image lazily, either asynchronously
 * through an ImageLoader that reports back via callback, or synchronously from resources when no
 * Context is set. Call options and popup margins shape the size: in popup or callout mode the
 * usable width and height shrink by a margin on each side. The IGxThemeField contract is answered
 * mostly with members that do nothing.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator5.layout.CallOptions;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.FileHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class BackGroundScreen extends MainScreen implements WebDataCallback, IGxThemeField
{
	protected VerticalFieldManager mContainer;
	protected VerticalFieldManager mBackgroundInternalManager;
	protected int mBackColor;
	/**
	 * Null or empty means the solid color is painted instead of an image.
	 */
	String mBackImg;
	/**
	 * Cached decoded background; setting it to null forces a reload on the next paint.
	 */
	Bitmap mBackBitmap;
	protected Context mContext;
	protected ImageLoader mImageLoader;
	/**
	 * Usable width the current bitmap was loaded for, compared again on each paint.
	 */
	protected int mBackgroundWidth;
	protected String mScreenGxId;
	protected CallOptions mCallOptions;
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mIsDownloading = false;
	protected boolean mIsPopUpMode;
	protected int mPopUpWidthMargin;
	protected int mPopUpHeightMargin;
	
	public BackGroundScreen(int backgroundColor)
	{
		this(backgroundColor, null);
		// The delegated constructor runs with a null context; the application context is set only
		// after it returns.
		mContext = MyApplication.getInstance().getContext();
	}
	
	public BackGroundScreen(int backgroundColor,Context context)
	{
		super(598134325510144L);
		
		mBackColor = backgroundColor;
		mContext = context;
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
		
		// Must run before mBackgroundInternalManager.add below, because it is what creates the
		// background manager.
		setBackgroundColor(mBackColor);
		mContainer = new VerticalFieldManager(2691604464795648L);
		// add is overridden to target mContainer, so super.add is needed to attach the background
		// manager to the screen itself.
		mBackgroundInternalManager.add(mContainer);
		super.add(mBackgroundInternalManager);
	}
	
	public void setBackgroundColor(int backColor)
	{
		mBackColor = backColor;	
		// Clearing the image name makes paintBackground fall back to the solid background.
		mBackImg = null;
		
		createInternalManager();		
		mBackgroundInternalManager.setBackground(BackgroundFactory.createSolidBackground(mBackColor));
	}
	
	private void createInternalManager()
	{
		// The manager is created once; later calls keep it, so background changes only alter the
		// fields read at paint time.
		if (mBackgroundInternalManager == null)
		{
			mBackgroundInternalManager = new VerticalFieldManager(598134325510144L)
			{				    	 
				public void paintBackground(Graphics graphics)
				{				    	
			        if (!Services.Strings.hasValue(mBackImg))
			            super.paintBackground(graphics);
			        else
			        {
			    		// Reloads when nothing is cached or when the usable width has changed
			    		// since the last load, such as after a rotation.
			    		if (mBackBitmap == null || mBackgroundWidth != getScreenWidth())
			    		{
			    			mBackgroundWidth = getScreenWidth();
			    			int height = getScreenHeight();
			    				    			
			    			if (mContext != null)
			    			{			    			
				    			// The width-to-height ratio in percent picks a size-specific cache
				    			// entry: 480 by 360 gives 48000 / 360 = 133, so the key is
				    			// name_133. If the loader has no such resource, the image is
				    			// requested under its plain name.
				    			int percentage = (mBackgroundWidth * 100) / height;  
				    			String url = Services.Resources.getImageUri(mBackImg);
				    			String cache_key = mBackImg + "_" + percentage;
				    			ImageLoader loader = getImageLoader();   			
				    			
				    			// This screen is passed as the target, and its callback stores the
				    			// decoded bitmap and repaints.
				    			if (loader.isResource(cache_key))
				    				loader.DisplayImage(url, BackGroundScreen.this, cache_key, false);
				    			else
				    				loader.DisplayImage(url, BackGroundScreen.this, mBackImg, false);
			    			}
			    			else
			    			{
			    				mBackBitmap = FileHelper.getBitmapFromResource(mBackImg);			    				
			    			}
			    		}
			    		
			    		// Until a bitmap is available nothing is drawn, not even the color.
			    		if (mBackBitmap != null)
			    		{
			    			graphics.clear();
			    			// The bitmap is stretched to the usable screen size, with popup
			    			// margins already removed.
			    			graphics.drawBitmap(0, 0, getScreenWidth(), getScreenHeight(), mBackBitmap, 0, 0);
			    		}
			      	}
				}
			     
			    protected void sublayout(int maxWidth, int maxHeight)
			    {
			    	// While LoadingScreenLock is set, layout is skipped and the previous extent
			    	// stays.
			    	if (!LayoutHelper.LoadingScreenLock)
			    	{
				        super.sublayout(maxWidth, maxHeight);
		                XYRect extent = getExtent();
		                // The extent is at least the usable screen size, so the background covers
		                // the screen even when the content is short.
		                setExtent(Math.max(extent.width, getScreenWidth()), Math.max(extent.height, getScreenHeight()));
			    	}
			    }
			};
		}
	}
	
	
    public void setTransparentBackgroundColor(int color, int alpha) 
    {
    }

	public BackGroundScreen(String backgroundImg)
	{
		this(backgroundImg, null);
		mContext = MyApplication.getInstance().getContext();
	}
	
	public BackGroundScreen(String backgroundImg, Context context)
	{
		super(598134325510144L);
		
		mBackImg = backgroundImg;
		mContext = context;
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
		
		// The image path creates the manager without a solid background.
		setImageBackground(mBackImg);
		
		mContainer = new VerticalFieldManager(2691604464795648L);
		mBackgroundInternalManager.add(mContainer);
		super.add(mBackgroundInternalManager);
		
	}
	
	public void setImageBackground(String img)
	{
		mBackImg = img;
		// Unlike setBackgroundImg, the cached bitmap is kept until the width changes.
		createInternalManager();	
	}

	
	public void add(Field field)
	{
		mContainer.add(field);
	}


	public void deleteAll()
	{
		mContainer.deleteAll();
	}
	
	protected void clearBackgroundBitmap()
	{
		mBackBitmap = null;
	}
	
	public void setBackgroundImg(String background)
	{
		// Clearing the cached bitmap makes the next paint load the new image; no repaint is
		// requested here.
		clearBackgroundBitmap();
		mBackImg = background;
	}
	 
	public void applyTheme(ThemeClassDefinition theme)
	{
		// Mode 4 applies only the background.
		applyTheme(theme, 4);
	}
	
	public void applyTheme(ThemeClassDefinition theme, int mode)
	{
		// mode is a bit mask: 1 font, 2 borders, 4 background, 8 margin and padding; for example,
		// 5 applies font and background. A null theme is stored and nothing is applied.
		mClassDefinition = theme;		

		if (mClassDefinition != null)
		{
			// Font
			if ((mode & 1) == 1)
			{
				Font oldFont = this.getFont();
				Font font = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(),
            			mClassDefinition.getFontStyle(), oldFont);
				
				this.setFont(font);            		
			}								
			// Background image or color
			if ((mode & 4) == 4)
			{
				// Set background...					
				String background = mClassDefinition.getBackgroundImage();

				// An image takes precedence over a color, and a color id of -1 leaves the current
				// background unchanged.
				if (Services.Strings.hasValue(background))
				{
					setBackgroundImg(background);
				}
				else
				{
					int backgroundColor = ThemeUtils.getColorId(mClassDefinition.getBackgroundColor());
					if (backgroundColor != -1)
					{
						setBackgroundColor(backgroundColor);
					}
				}
			}
			// Borders
			if ((mode & 2) == 2)
			{
				ThemeUtils.setBorders(mClassDefinition, this);
			}
			// Margin and padding
			if ((mode & 8) == 8)
			{
				ThemeUtils.setMargin(mClassDefinition, this);
				ThemeUtils.setPadding(mClassDefinition, this);
			}


		}		
	}
	
	public void callback(EncodedImage image)
	{
		if (image != null)
		{			
			// A null image is ignored, leaving the background as it was.
			mBackBitmap = image.getBitmap();
			invalidate();
		}
	}

	
	public int getExpectedHeight()
	{
		return getScreenHeight();
	}


	public int getExpectedWidth()
	{
		return getScreenWidth();
	}


	public int getDisplayType()
	{
		return 5;
	}


	public ImageLoader getImageLoader()
	{
		// Created lazily when the application supplied no default loader.
		if (mImageLoader == null)
			mImageLoader = ImageLoader.getNormalInstance(mContext);
		return mImageLoader;
	}

	protected int getScreenWidth()
	{
		int width = Display.getWidth();
		
		// The popup margin is taken off both sides: a 480-pixel display with a 20-pixel margin
		// leaves 440.
		return width - 2 * mPopUpWidthMargin;
	}
	
	protected int getScreenHeight()
	{
		int height = Display.getHeight();
		
		return height - 2 * mPopUpHeightMargin;
	}
	
	public void setDownloading(boolean isDownloading)
	{
		mIsDownloading = isDownloading;
	}
	
	public boolean isDownloading()
	{
		return mIsDownloading;
	}
	
	/**
	 * Visibility, enabled state, values, captions and layout data are not kept by this screen; the
	 * getters return fixed values.
	 */
	public void setVisible(boolean value)
	{
		
	}

	public void setEnabled(boolean value)
	{
		
	}
    
	public void setPropertyValue(String property, Object value) 
	{
		
	}

	public boolean getVisibility()
	{
		
		return true;
	}
    public String getGx_Value()
    {
    	return null;
    }
    
    public void setGx_Value(String value)
    {
    	
    }

	public void setCaption(String caption)
    {
    
    }
    
	public void setCaptionField(IGxThemeField captionField)
	{
		
	}
	
	public String getGxId()
	{
		return mScreenGxId;
	}
	   
	public void setGXId(String id)
	{
		mScreenGxId = id;
	}	
	
	public GxControlLayoutData getControlLayoutData()
	{
		return null;
	}
	
	public void setControlLayoutData(GxControlLayoutData layout)
	{

	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback callback)
	{
	}	
	
	@Override
	public Field getField()
	{
		// The screen is its own field.
		return this;
	}	
	
    public boolean updateOnFail()
    {
    	return false;
    }
    
	public void setCellField(IGxThemeField captionField)
	{
	}

	public void addFieldChangeListener(IGxThemeField listener)
	{
	}

	public void onFieldChanged(IGxThemeField changedField)
	{
	}
	
	public boolean getPopUpMode()
	{
		return mIsPopUpMode;
	}
	
	public void setCallOptions(CallOptions options)
	{
		mCallOptions = options;
		
		// Margins reset to zero on every call, but mIsPopUpMode is recomputed only for non-null
		// options, so null options keep the earlier mode with zero margins.
		mPopUpHeightMargin = 0;
		mPopUpWidthMargin  = 0;

		if (mCallOptions != null)
		{
			String type = mCallOptions.getCallType();
			
			// The call type is compared case-insensitively.
			mIsPopUpMode = (type.equalsIgnoreCase("popup") || type.equalsIgnoreCase("callout"));
			
			if (mIsPopUpMode)
			{
				XYPoint margins = LayoutHelper.getPopupDipMargins(mCallOptions);
				// The total dip margins are halved per side before conversion: 40 dip across the
				// width becomes 20 dip on the left and 20 on the right.
				mPopUpWidthMargin  = LayoutHelper.convertDipToPixels(margins.x / 2);
				mPopUpHeightMargin = LayoutHelper.convertDipToPixels(margins.y / 2);
			}
		}
	}	
		
	public CallOptions getCallOptions()
	{
		return mCallOptions;
	}	
	
	public void setScreenMargins(int width, int height)
	{
		// The margins are set directly without changing mIsPopUpMode, so outside popup mode they
		// only shrink the reported screen size used for painting and sizing the background.
		mPopUpWidthMargin = width;
		mPopUpHeightMargin = height;
	}
	
	 protected void sublayout(int width, int height)
	 {
		// In popup mode the screen shrinks by the margins on every side and is offset by them: 480
		// by 360 with margins of 20 and 10 gives 440 by 340 at (20, 10).
		if (mIsPopUpMode)
		{
			setExtent(width - 2 * mPopUpWidthMargin, height - 2 * mPopUpHeightMargin);	
			setPosition(mPopUpWidthMargin, mPopUpHeightMargin);

			layoutDelegate(width - 2 * mPopUpWidthMargin, height - 2 * mPopUpHeightMargin);			
		}
		else
			super.sublayout(width, height);
	 }
}
