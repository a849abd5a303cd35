/*
 * Provides a main screen whose fields live in a content container nested inside an internal
 * vertical manager. Both that manager and the screen's main manager carry the same background: a
 * solid colour, a translucent colour or a bitmap. Each constructor first calls a background
 * setter, which creates the internal manager lazily. Then it adds the container to that manager
 * and the manager to the screen, while add and deleteAll are redirected to the container. A bitmap
 * comes from a cache or is requested asynchronously with this screen as the callback.
 * setCallOptions may switch pop-up mode and then rebuilds the internal manager, which changes its
 * style and makes sublayout shrink by percentage margins.
 */
package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.controls.WebDataCallback;
import com.ralvono.flexibleclient_461.layout.CallOptions;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.services.Context;
import com.ralvono.flexibleclient_461.utils.ImageLoader;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

/** 
 * Este Screen agrega la posibilidad de agregar un Background Color al Screen 
 */ 
public class BackGroundScreen extends MainScreen implements WebDataCallback, IGxThemeField 
{ 
	/**
	 * Receives every field given to add. The internal manager always positions it at (0,0).
	 */
	protected VerticalFieldManager mContainer;
	/**
	 * Parent of mContainer. replaceInternalManager swaps it for a new one built from the current
	 * pop-up mode.
	 */
	protected VerticalFieldManager mBackgroundInternalManager;
	protected int mBackColor; 
	private String mBackImg; 
	/**
	 * Bitmap taken from the cache for the current image name. clearBackgroundBitmap only drops
	 * this reference.
	 */
	private Bitmap mBackBitmap; //todo: liberar memoria del bitmap cuando nos vamos del screen
	protected Context mContext; 
	protected ImageLoader mImageLoader; 
	protected int mBackgroundWidth; 
	protected String mScreenGxId; 
	protected CallOptions mCallOptions; 
	protected ThemeClassDefinition mClassDefinition; 
	/**
	 * Changed only through setDownloading and read only through isDownloading.
	 */
	protected boolean mIsDownloading = false;
	protected boolean mIsPopUpMode; 
	/**
	 * Pixel margins computed by setScreenMargins. sublayout subtracts them only in pop-up mode.
	 */
	protected int mPopUpWidthMargin;
	protected int mPopUpHeightMargin;
	
	private class BackgroundInternalManager extends VerticalFieldManager 
	{ 
		BackGroundScreen mScreen; 
		public BackgroundInternalManager(BackGroundScreen screen, long style) 
		{ 
			super(style); 
			mScreen = screen; 
		} 

		/**
		 * Ignores the size it is offered and uses the screen's own width and height. Only a zero
		 * width falls back to the display width.
		 */
		protected void sublayout(int width, int height) 
		{ 
			width = mScreen.getScreenWidth();
			height = mScreen.getScreenHeight();
			
			//set the width 
			if (width == 0) 
				width = Display.getWidth(); 

			int maxWidth = width; 
			int maxHeight = height; 
			int managerWidth = maxWidth; 
			int managerHeight = maxHeight; 
			super.sublayout(managerWidth, managerHeight); 
			// The container always sits at the top-left of this manager.
			setPositionChild(mScreen.mContainer, 0, 0); 
		} 

		protected void paintBackground(Graphics graphics)
		{
			// En modo pop-up el manager no usa todo el alto.
			if (isStyle(Manager.USE_ALL_HEIGHT))
				graphics.clear();
			else
				graphics.clear(0, 0, getWidth(), getHeight());
			
			super.paintBackground(graphics);	
		}
	} 

	/**
	 * Runs the two-argument constructor with a null context, then replaces it with the
	 * application's context. All setup in that constructor therefore sees mContext as null.
	 */
	public BackGroundScreen(int backColor) 
	{ 
		this(backColor, null); 
		mContext = MyApplication.getInstance().getContext(); 
	} 

	public BackGroundScreen(int backColor, Context context) 
	{ 
		super(598134325510144L); 
		mBackColor = backColor; 
		mContext = context; 
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader(); 
		// Must come before the container is added: this call creates mBackgroundInternalManager,
		// which the next lines use.
		setBackgroundColor(mBackColor); 
		mContainer = new VerticalFieldManager(2691604464795648L); 
		mBackgroundInternalManager.add(mContainer); 
		// Calls super.add because this class's add puts fields into mContainer.
		super.add(mBackgroundInternalManager); 
	} 

	/**
	 * Reads mIsPopUpMode at call time. Pop-up mode fills only the width, so height follows the
	 * content. Otherwise the manager fills the height and scrolls vertically.
	 */
	private void createInternalManager() { 
		if (mIsPopUpMode) 
			mBackgroundInternalManager = new BackgroundInternalManager(this, 
					Manager.USE_ALL_WIDTH); 
		else 
			mBackgroundInternalManager = new BackgroundInternalManager(this, 
					Manager.USE_ALL_WIDTH | Manager.USE_ALL_HEIGHT | Manager.VERTICAL_SCROLL); 
	} 

	/**
	 * Moves the container and the current background into a freshly built manager and swaps it
	 * into the parent. This happens only when the old manager is already attached to a parent.
	 */
	private void replaceInternalManager() { 
		VerticalFieldManager old = mBackgroundInternalManager; 
		createInternalManager(); 
		if (old != null && old.getManager() != null) 
		{ 
			old.delete(mContainer); 
			mBackgroundInternalManager.add(mContainer); 
			mBackgroundInternalManager.setBackground(old.getBackground()); 
			old.getManager().replace(old, mBackgroundInternalManager); 
		} 
	} 

	public void setBackgroundColor(int backColor) 
	{ 
		// El manager interno se crea la primera vez que se define el fondo.
		if (mBackgroundInternalManager == null) 
			createInternalManager(); 

		// The same Background object is set on both the main manager and the internal manager so
		// they paint alike.
		Background background = BackgroundFactory.createSolidBackground(backColor); 
		getMainManager().setBackground(background); 
		mBackgroundInternalManager.setBackground(background); 
	} 

	/**
	 * Unlike setBackgroundColor, this does not create the internal manager, so it must only be
	 * called after construction.
	 */
	public void setTransparentBackgroundColor(int backColor, int alpha) 
	{ 
		Background background = BackgroundFactory.createSolidTransparentBackground(backColor, alpha); 
		getMainManager().setBackground(background); 
		mBackgroundInternalManager.setBackground(background); 
	} 

	public BackGroundScreen(String backImg) 
	{ 
		this(backImg, null); 
		mContext = MyApplication.getInstance().getContext(); 
	} 

	public BackGroundScreen(String backImg, Context context) 
	{ 
		super(598134325510144L); 
		mBackImg = backImg; 
		mContext = context; 
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader(); 
		// As in the colour constructor, this creates the internal manager before the container is
		// added to it.
		setImageBackground(mBackImg); 
		mContainer = new VerticalFieldManager(2691604464795648L); 
		mBackgroundInternalManager.add(mContainer); 
		super.add(mBackgroundInternalManager); 
	} 

	public void setImageBackground(String backImg) 
	{ 
		mBackImg = backImg; 

		// El manager interno se crea la primera vez que se define el fondo.
		if (mBackgroundInternalManager == null) 
			createInternalManager(); 

		// A null name leaves the current background as it is.
		if (mBackImg != null) 
		{ 
			// Trato de obtener la imagen del cache. 
			clearBackgroundBitmap(); 
			mBackBitmap = MyApplication.getInstance().getBitmapResourcesManager().getBitmap(mBackImg); 

			if (mBackBitmap != null) 
			{ 
				// The bitmap is centred and scaled to fit the managers.
				Background background = BackgroundFactory.createBitmapBackground(mBackBitmap, 
						Background.POSITION_X_CENTER, 
						Background.POSITION_Y_CENTER, 
						Background.REPEAT_SCALE_TO_FIT); 
				getMainManager().setBackground(background); 
				mBackgroundInternalManager.setBackground(background); 
			} 
			else 
			{ 
				// On a cache miss the image is requested by URL at the screen's current size, with
				// this screen as the WebDataCallback. When there is no resources manager, nothing
				// is requested and the background does not change.
				String url = Connectivity.getResourceUrl(mBackImg); 
				// Si no está en cache, obtengo la imagen 
				if (MyApplication.getInstance().getResourcesManager() != null) 
				{ 
					MyApplication.getInstance().getResourcesManager().getImageResource(url, this, 
							getScreenWidth(), getScreenHeight(), Constants.RESOURCE_TYPE_DYNAMIC, false); 
				} 
			} 
		} 
	} 

	/**
	 * Screen fields go into mContainer, so they sit over the internal manager's background.
	 */
	public void add(Field field) 
	{ 
		mContainer.add(field); 
	} 

	public void deleteAll() 
	{ 
		mContainer.deleteAll(); 
	} 

	/** 
	 * Libera el bitmap del background. 
	 */ 
	protected void clearBackgroundBitmap() 
	{ 
		if (mBackBitmap != null) 
			mBackBitmap = null;
	} 

	/**
	 * Only stores the name; call setImageBackground to apply it.
	 */
	public void setBackgroundImg(String backImg) 
	{ 
		mBackImg = backImg; 
	} 

	@Override 
	public void applyTheme(ThemeClassDefinition classDefinition) 
	{ 
		applyTheme(classDefinition, 0); 
	} 

	@Override 
	public void applyTheme(ThemeClassDefinition classDefinition, int themeChanges) 
	{ 
		// tzInternalName is compared with != (identity), so only the same String object counts as
		// unchanged. The first theme always applies its back colour.
		if (mClassDefinition == null || classDefinition.tzInternalName != mClassDefinition.tzInternalName) 
		{ 
			setBackgroundColor(classDefinition.getBackColor()); 
		} 

		// Stored even when the background was not changed.
		mClassDefinition = classDefinition; 
	} 

	// implementa WebDataCallback (resourceManager) 
	public void callback(EncodedImage image) 
	{ 
		// A null image leaves the background unchanged. Otherwise the image goes to
		// GxBackgroundBitmap.invokeSetBackgroundImage together with this screen.
		if (image != null) 
		{ 
			GxBackgroundBitmap.invokeSetBackgroundImage(this, image); 
		} 
	} 

	public int getExpectedHeight() 
	{ 
		// Returns -1 in pop-up mode or when there is no field. Otherwise it returns the main
		// manager's laid-out height.
		if (!mIsPopUpMode) 
		{ 
			Field mScreenContainer = getField(); 
			if (mScreenContainer != null) 
				return mScreenContainer.getHeight(); 
		} 

		return -1; 
	} 

	public int getExpectedWidth() 
	{ 
		// Uses the main manager's width in both modes.
		return getField().getWidth(); 
	} 

	public int getDisplayType() 
	{ 
		return VIEW2; 
	} 

	public ImageLoader getImageLoader() 
	{ 
		return mImageLoader; 
	} 

	protected int getScreenWidth() 
	{ 
		// While the screen is displayed and its main manager is visible, this uses the laid-out
		// size. Before that it uses the manager's visible size.
		if (isDisplayed() && getMainManager().isVisible()) // No me gusta mucho esto... 
			return getExpectedWidth(); 
		else
			return getMainManager().getVisibleWidth(); 
	} 

	protected int getScreenHeight() 
	{ 
		if (isDisplayed() && getMainManager().isVisible()) // No me gusta mucho esto... 
			return getExpectedHeight(); 
		else
			return getMainManager().getVisibleHeight(); 
	} 

	public void setDownloading(boolean downloading) 
	{ 
		mIsDownloading = downloading; 
	} 

	public boolean isDownloading() 
	{ 
		return mIsDownloading; 
	} 

	public void setVisible(boolean visible){} 

	public void setEnabled(boolean enabled){} 

	public void setPropertyValue(String propertyName, Object propertyValue){} 

	public boolean getVisibility() 
	{ 
		return true; 
	} 

	public String getGx_Value() 
	{ 
		return null; 
	} 

	public void setGx_Value(String value){} 

	public void setCaption(String value){} 

	public void setCaptionField(IGxThemeField captionField){} 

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

	public void setControlLayoutData(GxControlLayoutData data){} 

	public void setGxFieldActions(GxFieldActionsCallback gxFieldActionsCallback){} 

	public Field getField() 
	{ 
		return this.getMainManager(); 
	} 

	public boolean updateOnFail() 
	{ 
		return false;//en esteo caso no tengo valor. 
	} 

	@Override 
	public void setCellField(IGxThemeField field){} 

	@Override 
	public void addFieldChangeListener(IGxThemeField field){} 

	@Override 
	public void onFieldChanged(IGxThemeField field){} 

	@Override 
	public void setScreenMargins(int horizontal, int vertical)
	{
		// Integer division comes first. For a 360-pixel display and horizontal 10: 360/100 = 3,
		// times 10 = 30 pixels. Zero or negative percentages give 0.
		mPopUpWidthMargin = (horizontal >0)?(Display.getWidth() / 100) * horizontal : 0;
		mPopUpHeightMargin = (vertical > 0) ? (Display.getHeight() / 100) * vertical : 0;
	}
	
	@Override 
	public boolean getPopUpMode() 
	{ 
		return mIsPopUpMode; 
	} 

	@Override 
	public void setCallOptions(CallOptions callOptions) 
	{ 
		mCallOptions = callOptions; 

		if (mCallOptions != null) 
		{ 
			// Only options with hasChepuleOption are cast to MyCallOptions to read popupMode.
			// Otherwise mIsPopUpMode keeps its previous value.
			if (mCallOptions.hasChepuleOption) 
			{ 
				MyCallOptions callOp = (MyCallOptions)mCallOptions; 
				mIsPopUpMode = callOp.popupMode; 
			} 
			replaceInternalManager(); //Importante!: No se debe llamar a esto antes de setear el mIsPopUpMode, sino tiene mal definido el alto en el layout. 
		} 
		else 
		{ 
			replaceInternalManager(); //Importante!: No se debe llamar a esto antes de setear el mIsPopUpMode, sino tiene mal definido el alto en el layout. 
		} 
	} 

	@Override 
	public CallOptions getCallOptions() 
	{ 
		return mCallOptions; 
	} 

	protected void sublayout(int width, int height) 
	{ 	
		// Example: in pop-up mode with width 360 and a 30-pixel margin, the screen lays out at
		// 330. Outside pop-up mode the margins are ignored.
		if (mIsPopUpMode && mPopUpWidthMargin > 0){ 
			width -= mPopUpWidthMargin;
		} 

		if (mIsPopUpMode && mPopUpHeightMargin > 0)
			height -= mPopUpHeightMargin;
		super.sublayout(width, height); 
		// The extent is set after super.sublayout, so the screen claims the reduced size.
		setExtent(width, height); 
	} 

}
