/*
 * Draws a fixed-size button with a label and an optional icon, working out icon and text positions
 * on every paint from the configured image position. The icon comes from the image loader's memory
 * cache or, on a miss, is a stub shown while a PictureDownloader fetches the image, then replaces
 * the icon and requests a repaint. While the button is focused and the label is wider than the
 * button, a 500 ms timer repaints it and getScrolledText drops leading characters to scroll the
 * label. Losing focus or leaving the screen stops the timer. applyTheme sets font, colours,
 * borders and background image from a theme class.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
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

public class GxActionButtonField extends GxHorizontalFieldManager implements IGxEdit, IGxThemeField
{
	protected String mFieldId;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected int mFixedHeight;
	protected int mFixedWidth;	
	protected String mLabel;
	protected String mImagePosition = "";
	protected EncodedImage mIcon;
	protected boolean mFocus;
	protected boolean mSelected;
	private Timer _scrollTimer;
	private TimerTask _scrollTimerTask;
	/**
	 * Number of leading label characters hidden while scrolling.
	 */
	private int scrollPos;
	/**
	 * Counts repaints held at the start or the end of a scroll pass before it moves on.
	 */
	private int lastScrollPos;
	private int mBackgroundColor;
	/**
	 * -1 means the theme has not given a colour yet; applyTheme turns it into 0 if the theme gives
	 * none.
	 */
	private int mFontColor = -1;
	
	// Image positions
    protected static final String IMAGE_POSITION_BEFORE = "Before Text";
    protected static final String IMAGE_POSITION_ABOVE = "Above Text";
    protected static final String IMAGE_POSITION_BELOW = "Below Text";
    protected static final String IMAGE_POSITION_AFTER = "After Text";
    protected static final String IMAGE_POSITION_BEHIND = "Behind Text";
    
    
    /**
     * Results of setPoints, worked out again on every paint and read by paint straight after.
     */
    private int picX;
    private int picY;
    private int textX;
    private int textY;
    private boolean mIsScrolling;
    
    protected HorizontalFieldManager hfm;
	
	public GxActionButtonField(String pLabel, String pImgId, String pImgPos, int pWidth, int pHeight, boolean isSelected, long style)
	{
		super(style | Field.FOCUSABLE | Field.USE_ALL_HEIGHT | Field.USE_ALL_WIDTH | Field.FIELD_VCENTER);
		mFixedWidth = pWidth;
		mFixedHeight = pHeight;
		mLabel = pLabel;
		mSelected = isSelected;
		
		// A missing or empty image position falls back to Before Text.
		if(Services.Strings.hasValue(pImgPos))
			mImagePosition = pImgPos;  
		else
			mImagePosition = IMAGE_POSITION_BEFORE; 
		
		//adding a field that limits the scope of the focus ring
		add(new NullField(net.rim.device.api.ui.Field.FOCUSABLE)
		{
        	protected void drawFocus( net.rim.device.api.ui.Graphics g, boolean on )
            {
        		GxActionButtonField.this.drawFocus(g, on);
            }
		});
		
		if(pImgId != null && pImgId.length() > 0)
		{			
			String imgUri  = Services.Resources.getImageUri(pImgId);
			// The icon gets about two thirds of the inner height: a 40-pixel button gives
			// ((40-4)/3)*2-2 = 22 pixels.
			int picHeight = ((mFixedHeight - 4)/3)*2 -2;
	        
	        ImageLoader imageLoader = MyApplication.getInstance().getDefaultImageLoader();
	                
	        mIcon = imageLoader.getMemoryCacheImage(pImgId);
	        
	        if(mIcon == null)
	        {
				// The stub fills the icon's place until the download callback puts in the real
				// image.
				mIcon = imageLoader.GetStub();
	        	imageLoader.DisplayImage(imgUri, new PictureDownloader(pImgId, 4, mFixedWidth, picHeight), pImgId, false);
	        }
	        
        	// The cached or stub image is scaled here; a downloaded image is scaled in the
        	// callback instead.
        	mIcon = ImageLoader.resizeFile(mIcon, mFixedWidth, picHeight, 4);
		}
	}
	
	@Override
	public void setGx_Value(String value) {
		super.setGx_Value(value);
		// A new label restarts scrolling from its first character.
		mLabel = value;
		scrollPos = 0;
		lastScrollPos = 0;
	} 
	    
    @Override
    public int getPreferredHeight()
    {
    	if(mFixedHeight > 0)
    		return mFixedHeight;
    	else
    		return super.getPreferredHeight(); 		
    }
    
    @Override
    public int getPreferredWidth()
    {
    	if(mFixedWidth > 0)
    		return mFixedWidth;
    	else
    		return super.getPreferredWidth(); 
    }

	@Override
	protected void sublayout(int width, int height)
    {    	
		// A fixed size replaces the size the parent offers; 0 or less keeps the offered size.
		if(mFixedWidth > 0)
			width = mFixedWidth;
		
		if(mFixedHeight > 0)
			height = mFixedHeight;
		
		super.sublayout(width,height);		
    }
	
	@Override
	protected void onFocus(int direction) {
		// mFocus is set before the repaint so that paint draws the highlight.
		mFocus = true;
		super.onFocus(direction);
		this.invalidate();
		
		if(needsScrolling())
			startScroll();
	}
	
	@Override
	protected void onUnfocus() {
		stopScroll();
		mFocus = false;
		super.onUnfocus();
		this.invalidate();
	}
	
	/**
	 * Centres a block made of the icon and the text, then moves each of them for the image
	 * position. Example: a 100-wide button with 40-pixel text, a 20-pixel icon and spacing 8 gives
	 * a 68-wide block at x = 16, so the icon is at 16 and the text at 44; with After Text the text
	 * is at 16 and the icon at 64.
	 */
	protected void setPoints(Graphics g, String text)
	{		
		int margin = 4;
		int width = getFont().getAdvance(text);
		int height = getFont().getHeight();
		int spacing = 8;
		int imgHeight = 0;
		int imgWidth = 0;
		
		// Empty text takes no height, so an icon on its own is centred vertically.
		if(!Services.Strings.hasValue(text))
			height = 0;
		
		if(mIcon == null)
			spacing = 0;
		
		if(mIcon != null)
		{
			imgHeight = mIcon.getBitmap().getHeight();
			imgWidth = mIcon.getBitmap().getWidth();
			
			height += imgHeight + spacing; 
			width += imgWidth + spacing;
		}
		
		int x = (getPreferredWidth() - width)/2 ;
		int y = (getPreferredHeight() - height)/2;
		
		if ( y < 0 )
		{
			y = 0;
		}
		
		// A block wider than the button starts at the margin instead of at a negative x.
		if ( x < 0 )
		{
			x = margin;
		}
				
		picX = x;
		picY = (getPreferredHeight() / 2) - (imgHeight / 2);
		textX = x + imgWidth + spacing;
		textY = (getPreferredHeight() / 2) - (g.getFont().getHeight() / 2);
				
		if ( mImagePosition.equalsIgnoreCase(IMAGE_POSITION_AFTER) )
		{
			picX = x + getFont().getAdvance(text) + spacing;
			textX = x;
		}				
		
		// For these positions the icon is centred across the width and the text is moved only by
		// the spacing.
		if ( mImagePosition.equalsIgnoreCase(IMAGE_POSITION_BEHIND) ||
				mImagePosition.equalsIgnoreCase(IMAGE_POSITION_ABOVE) ||
				mImagePosition.equalsIgnoreCase(IMAGE_POSITION_BELOW) )
		{
			picX = (getPreferredWidth() / 2) - (imgWidth / 2);
			textX = x + spacing;
		}
		
		if ( mImagePosition.equalsIgnoreCase(IMAGE_POSITION_ABOVE) )
		{
			// When text, icon and spacing are taller than the button, the icon is pinned to the
			// top and the text to the bottom instead of being centred as one block.
			if ( g.getFont().getHeight() + imgHeight + spacing > getPreferredHeight() )
			{
				picY = 0;
				textY = getPreferredHeight() - g.getFont().getHeight();			
			}
			else
			{
				picY = y;
				textY = y + imgHeight + spacing;
			}
		}
		
		if ( mImagePosition.equalsIgnoreCase(IMAGE_POSITION_BELOW) )
		{
			// When they do not fit, the text goes to the top and the icon's top goes one font
			// height above the bottom.
			if ( g.getFont().getHeight() + imgHeight + spacing > getPreferredHeight() )
			{
				picY = getPreferredHeight() - g.getFont().getHeight();
				textY = 0;
			}
			else
			{
				picY = y + g.getFont().getHeight() + spacing;
				textY = y;
			}
		}
	}
	
	protected void paintBackground( Graphics g )
	{
		g.setBackgroundColor(mBackgroundColor);
		g.clear();
		super.paint(g);
	}
	
	@Override
	protected void paint(Graphics g) {	
		g.setColor(mBackgroundColor);
		g.setBackgroundColor(mBackgroundColor);
		
		super.paint(g);		
		
		// The label is cut to the scroll offset before layout, so positions are worked out for the
		// visible part; the width less 4 matches the 2-pixel inset of the focus region.
		String text = getScrolledText(mLabel, g.getFont(), mFixedWidth-4);
		setPoints(g, text);
		
		if (mIcon != null)
		{			
			g.drawBitmap(picX, picY, mIcon.getBitmap().getWidth(), mIcon.getBitmap().getHeight(), mIcon.getBitmap(), 0, 0);
		}
			g.setColor(mFontColor);
	
		g.drawText(text, textX, textY, 6, mFixedWidth-4);
		g.setColor(mBackgroundColor);	
		drawFocus(g, mFocus);
	}	
	
	/**
	 * Called both from paint and from the NullField's focus drawing, so the highlight covers the
	 * inset button area and not just the NullField.
	 */
	protected void drawFocus( Graphics g, boolean on )
	{    	
		mFocus = on;
		
        drawHighlightRegion(g, 1, on, 2, 2, mFixedWidth-4, mFixedHeight-4);
    }
	
	
	/**
	 * True when the label is wider than the button less the 2-pixel inset on each side.
	 */
	public boolean needsScrolling()
	{
		int width = getFont().getAdvance(mLabel);
		
		if(width > mFixedWidth-4)
			return true;
		else
			return false;
	}
	
	/**
	 * Each call is one scroll step. At offset 0 the full label is held for five calls and the
	 * offset advances on the sixth; after that one more leading character is dropped on each call
	 * until the rest fits. The tail is then held for eleven calls, and the offset resets to 0 on
	 * the twelfth. With a repaint every 500 ms, the pause at the start lasts about 2.5 s.
	 */
	private String getScrolledText(String text, Font textFont, int width)
	{
		if(mIsScrolling)
    	{	    	
	    	if(textFont.getAdvance(text) > width)
	    	{
	    		text = text.substring(scrollPos);
	    		
	    		if(textFont.getAdvance(text) < width)
	    		{	    			
	    			if(lastScrollPos++ > 10)
	    			{
	    				scrollPos = 0;	    			
	    				lastScrollPos = 0;
	    			}
	    		}
	    		else
	    		{
	    			if(scrollPos == 0 && lastScrollPos++ < 5)
	    			{
	    				
	    			}
	    			else
	    			{
	    				lastScrollPos = 0;
	    				scrollPos++;
	    			}
	    		}
	    	}
    	}
		
		return text;
	}
	
	public void startScroll()
    {    
    	mIsScrolling = true;
    	
    	// The null check stops a second focus from scheduling another timer.
    	if(_scrollTimer == null)
    	{    	   
			_scrollTimer = new Timer();
			_scrollTimerTask = new TimerTask()
			   {
					public void run()
					{			
						// Repaints only while focused, and each repaint moves the scroll on by one
						// step.
						if(isFocus())
							invalidate();
					}
			   };
					   					   
			_scrollTimer.scheduleAtFixedRate(_scrollTimerTask, 500, 500);
    	}
    }
	
	 public void stopScroll()
     {
    	 mIsScrolling = false;
    	
         if (_scrollTimer != null)
         {     
             _scrollTimerTask.cancel();
        	 
             _scrollTimer.cancel();
            
            _scrollTimer = null;
            _scrollTimerTask = null;
            // The next scroll pass starts from the first character.
            scrollPos = 0;
         }
     }
	 
	 @Override
	protected void onUndisplay() {
		stopScroll();
		super.onUndisplay();
	}
	 
	 /**
	  * Callback given to the image loader; it reports the expected size and display type and, when
	  * the image arrives, scales it and replaces the button's icon.
	  */
	 class PictureDownloader implements WebDataCallback
	 { 		 
		protected int mType;
		protected int mPictureWidth;
		protected int mPictureHeight;
		protected String mId;
		protected boolean mIsDownloading = false;

		public PictureDownloader(String id, int type, int expectedWidth, int expectedHeight)
		{
			mId = id;
			mPictureHeight = expectedHeight;
			mPictureWidth = expectedWidth;
			mType = type;
		}

		public void callback(EncodedImage image)
		{
			mIcon = image;
			mIcon = ImageLoader.resizeFile(mIcon, mPictureWidth, mPictureHeight, mType);
			
			// invalidate is posted through invokeLater so that it runs on the UI thread.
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
		 * Two downloaders are equal when their image ids match, ignoring case; a null argument or
		 * one of another type throws inside the try and gives false.
		 */
		@Override
		public boolean equals(Object obj)
		{
			try
			{
				PictureDownloader item = (PictureDownloader)obj;

				if (!item.mId.equalsIgnoreCase(mId))
					return false;

				return true;
			}
			catch (Exception e)
			{
			}
			return false;
		}

		public void setDownloading(boolean downloading)
		{
			mIsDownloading = downloading;
		}

		public boolean isDownloading()
		{
			return mIsDownloading;
		}
		
		@Override
		public boolean updateOnFail() {
			return false;
		}
	}
	 
	@Override
	public Field getField() {
		return this;
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClassDefinition, int scope) {
		
		mClassDefinition = themeClassDefinition;
		
		if(mClassDefinition != null)
		{
			// A theme colour of -1 leaves the current font colour as it is; if none was set
			// before, black (0) is used.
			int value = ThemeUtils.getColorId(mClassDefinition.getColor());
			if(value != -1)
				mFontColor = value;
			
			if(mFontColor == -1)
				mFontColor = 0;
				
			// A missing background colour falls back to white.
			mBackgroundColor = ThemeUtils.getColorId(mClassDefinition.getBackgroundColor());
			
			if (mBackgroundColor == -1)
				mBackgroundColor = 0xFFFFFF;
			
			ThemeUtils.setBackgroundImage(themeClassDefinition, this);
						
			// bit 1: font scope
			if((scope & IGxThemeField.FONT) == IGxThemeField.FONT)
            {
                // The theme's font settings are applied on top of the current font, which serves
                // as the base.
                Font baseFont = getFont();
            	Font newFont = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), baseFont);

                setFont(newFont);
            }
			// bit 2: borders scope
			if((scope & IGxThemeField.BORDER) == IGxThemeField.BORDER)
			{			
				ThemeUtils.setBorders(mClassDefinition, this);
			}
		}
	}
}
