/*
 * A focusable horizontal manager that acts as a fixed-size button, drawing a label and an optional
 * image placed by the image-position setting. The constructor takes the image from the loader's
 * memory cache. On a miss it shows a stub and starts a download, and a PictureDownloader later
 * swaps in the real image and schedules a repaint. Each paint builds the visible part of the label
 * with getScrolledText, positions the image and text with setPoints, then draws both. Gaining
 * focus starts a 500 ms timer that repaints an overlong label so it scrolls; losing focus or
 * leaving the display stops the timer. applyTheme sets the colors, background image, font and
 * borders from a theme class.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.container.HorizontalFieldManager;

public class GxActionButtonField extends GxHorizontalFieldManager{

	protected String mFieldId;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected int mFixedHeight;
	protected int mFixedWidth;
	protected String mLabel;
	/**
	 * Compared case-insensitively against the IMAGE_POSITION constants in setPoints; a value
	 * matching none of them gets the default image-before-text layout.
	 */
	protected String mImagePosition = "";
	/**
	 * Replaced from PictureDownloader.callback when a download completes, so paint may see the
	 * stub first and the real image later.
	 */
	protected EncodedImage mIcon;
	protected boolean mFocus;
	protected boolean mSelected;
	private Timer _scrollTimer;
	private TimerTask _scrollTimerTask;
	/**
	 * Index of the first label character shown while scrolling; paint passes it to substring.
	 */
	private int scrollPos;
	/**
	 * Tick counter used to pause at the start and at the end of a scroll pass before moving on or
	 * starting over.
	 */
	private int lastScrollPos;
	private int mBackgroundColor;
	/**
	 * -1 means no font color chosen yet; applyTheme keeps an earlier color when the theme gives
	 * none and falls back to black only while this is still -1.
	 */
	private int mFontColor = -1;
	protected final static String IMAGE_POSITION_BEFORE = "Before Text";
	protected final static String IMAGE_POSITION_ABOVE = "Above Text";
	protected final static String IMAGE_POSITION_BELOW = "Below Text";
	protected final static String IMAGE_POSITION_AFTER = "After Text";
	protected final static String IMAGE_POSITION_BEHIND = "Behind Text";
	private int picX;//left x coordinate of image
	private int picY;//top y coordinate of image
	private int textX;//left x coordinate of text
	private int textY;//top y coordinate of text
	/**
	 * Gates getScrolledText; only startScroll sets it and only stopScroll clears it.
	 */
	private boolean mIsScrolling;
	protected HorizontalFieldManager hfm;

	public GxActionButtonField(String text, String background, String imagePosition, int fixedWidth, int fixedHeight, boolean selected, long style)
	{
		super(style | Field.FOCUSABLE | Field.USE_ALL_HEIGHT | Field.USE_ALL_WIDTH | Field.FIELD_VCENTER);
		mFixedWidth = fixedWidth;
		mFixedHeight = fixedHeight;
		mLabel = text;
		mSelected = selected;

		if (Services.Strings.hasValue(imagePosition))
			mImagePosition = imagePosition;
		else
			mImagePosition = IMAGE_POSITION_BEFORE;

		//Force focus highlight.
		add(new NullField(Field.FOCUSABLE)
		{
			// This focusable child hands its focus painting to the outer button, so the highlight
			// covers the whole fixed rectangle rather than the empty child.
			protected void drawFocus(Graphics graphics, boolean on) 
			{
				GxActionButtonField.this.drawFocus(graphics, on);
			}
		});

		if (background != null && background.length() > 0)
		{
			String imageUri = Services.Resources.getImageUri(background);
			int bgDisplayType = 4;
			// The image gets about two thirds of the inner height, using integer division; for
			// mFixedHeight 64, (60 / 3) * 2 - 2 = 38 pixels.
			int imgHeight = (((mFixedHeight - 4) / 3) * 2) - 2 ;
			ImageLoader imgLoader = MyApplication.getInstance().getDefaultImageLoader();
			// The cache is keyed by the background name. On a miss the stub is shown now and the
			// download callback later resizes and installs the real image.
			mIcon = imgLoader.getMemoryCacheImage(background);

			if (mIcon == null)
			{
				mIcon = imgLoader.GetStub();
				imgLoader.DisplayImage(imageUri, new PictureDownloader(background,bgDisplayType,mFixedWidth, imgHeight) , background, false);
			}
			// Both the cached image and the stub are scaled to the button width and imgHeight,
			// using the same display type that the downloader later uses.
			mIcon = ImageLoader.resizeFile(mIcon, mFixedWidth, imgHeight, bgDisplayType);
		}
	}

	public void setGx_Value(String aValue)
	{
		super.setGx_Value(aValue);
		mLabel = aValue;
		// The new label restarts scrolling from its first character with a fresh pause count.
		scrollPos = 0;
		lastScrollPos = 0;
	}

	public int getPreferredHeight()
	{
		// A positive fixed size always wins; zero or a negative value defers to the manager's own
		// measurement.
		if (mFixedHeight > 0)
			return mFixedHeight;

		return super.getPreferredHeight();
	}

	public int getPreferredWidth()
	{
		if (mFixedWidth > 0 )
			return mFixedWidth;

		return super.getPreferredWidth();
	}

	protected void sublayout(int width, int height)
	{
		// Laying out at the fixed size keeps the children inside the same rectangle that paint and
		// drawFocus use.
		if (mFixedWidth > 0)
			width = mFixedWidth;
		if (mFixedHeight > 0)
			height = mFixedHeight;
		super.sublayout(width, height);
	}

	protected void onFocus(int direction)
	{
		// The flag is set before invalidating, so the next paint draws the focus highlight.
		mFocus = true;
		super.onFocus(direction);
		invalidate();

		// The timer is started only when the label is wider than the usable width (mFixedWidth -
		// 4).
		if (needsScrolling())
			startScroll();
	}

	protected void onUnfocus()
	{
		// The timer is stopped first, so no tick repaints the field as focused after it has lost
		// focus.
		stopScroll();
		mFocus = false;
		super.onUnfocus();
		invalidate();
	}

	/**
	 * Fills picX, picY, textX and textY for the given text. The image and text are treated as one
	 * block and centered horizontally. For example, width 100, text 40, image 20 and padding 8
	 * give a 68-pixel block, so fieldWidth is 16, picX is 16 and textX is 44. A block wider than
	 * the field starts at x = 4.
	 */
	protected void setPoints(Graphics g, String text)
	{
		int imageWidth = 0;
		int imageHeight = 0;
		int leftMargin = 4;
		int topStart = 0;
		int padding = 8;//spacing between text and image
		int textWidth = getFont().getAdvance(text);
		int textHeight = getFont().getHeight(); //height of line of text in pixels
		int fieldHeight;
		int fieldWidth;
		// Empty text takes up no height, so a lone image centers by its own height when stacked.
		if (!Services.Strings.hasValue(text))
			textHeight = 0;

		if (mIcon == null)
			padding = 0;

		if (mIcon != null)
		{
			imageHeight = mIcon.getBitmap().getHeight();
			imageWidth = mIcon.getBitmap().getWidth();
			// From here on, textHeight and textWidth hold the combined extent of image, text and
			// padding, which is used for the centering offsets.
			textHeight += imageHeight + padding;//extra space between text and image
			textWidth += imageWidth + padding;
		}
		fieldWidth = (getPreferredWidth() - textWidth) / 2;
		fieldHeight = (getPreferredHeight() - textHeight) / 2;

		if (fieldHeight < 0)
			fieldHeight = 0;
		if (fieldWidth < 0)
			fieldWidth = 4;

		//default position is image before text
		picX = fieldWidth;
		// By default the image and the text line are each centered vertically on their own.
		picY = (getPreferredHeight()/2) - (imageHeight/2);

		textX = fieldWidth + imageWidth + padding;
		textY = (getPreferredHeight()/2) - (g.getFont().getHeight()/2);

		// The image goes after the text's full advance plus padding, and the text starts at the
		// block offset.
		if (mImagePosition.equalsIgnoreCase(IMAGE_POSITION_AFTER))
		{
			picX = fieldWidth + getFont().getAdvance(text) + padding;
			textX = fieldWidth;
		}

		// In the stacked and behind layouts the image is centered horizontally on its own, and the
		// text keeps the offset computed from the combined width.
		if (mImagePosition.equalsIgnoreCase(IMAGE_POSITION_BEHIND) || mImagePosition.equalsIgnoreCase(IMAGE_POSITION_ABOVE) || 
				mImagePosition.equalsIgnoreCase(IMAGE_POSITION_BELOW))
		{
			picX = (getPreferredWidth()/2) - (imageWidth/2);
			textX = fieldWidth + padding;
		}

		if (mImagePosition.equalsIgnoreCase(IMAGE_POSITION_ABOVE))
		{
			// If image, line and padding don't fit the height, the image is pinned to the top and
			// the text to the bottom; otherwise the pair is stacked, starting at the vertical
			// margin fieldHeight.
			if (imageHeight + g.getFont().getHeight() + padding > getPreferredHeight())
			{
				picY = topStart;
				textY = getPreferredHeight() - g.getFont().getHeight();
			}
			else
			{
				picY = fieldHeight;
				textY = fieldHeight + imageHeight + padding;
			}
		}

		if (mImagePosition.equalsIgnoreCase(IMAGE_POSITION_BELOW))
		{
			// This mirrors the Above case, with the text on top and the image under it.
			if (imageHeight + g.getFont().getHeight() + padding > getPreferredHeight())
			{
				picY = getPreferredHeight() - g.getFont().getHeight();
				textY = topStart;
			}
			else
			{
				picY = fieldHeight + g.getFont().getHeight() + padding;
				textY = fieldHeight;
			}
		}
	}

	/**
	 * Paint background
	 */
	protected void paintBackground(Graphics g) 
	{
		// An invisible button paints no background at all.
		if (!mVisible)
			return;

		// The area is cleared with the theme background color before the manager paints its own
		// background over it.
		g.setBackgroundColor(mBackgroundColor);
		g.clear();
		super.paintBackground(g);
	}

	protected void paint(Graphics g)
	{
		if (!mVisible)
			return;

		// Need to set these, for transparent images, otherwise they are drawn with black.
		// This is mainly because we are setting the background with a background canvas.
		g.setColor(mBackgroundColor);
		g.setBackgroundColor(mBackgroundColor);
		super.paint(g);
		// The width limit is the same mFixedWidth - 4 threshold that needsScrolling uses, so
		// scrolling happens exactly when the label would be clipped.
		String str = getScrolledText(mLabel, g.getFont(), mFixedWidth - 4);
		setPoints(g, str);

		if (mIcon != null)
			g.drawBitmap(picX, picY, mIcon.getBitmap().getWidth(), mIcon.getBitmap().getHeight(), mIcon.getBitmap(), 0, 0);

		g.setColor(mFontColor);
		// The text is drawn with the theme font color and clipped to the usable width.
		g.drawText(str, textX, textY, 6, mFixedWidth - 4);

		g.setColor(mBackgroundColor);
		// The focus highlight is drawn last, over the image and the text.
		drawFocus(g, mFocus);
	}

	protected void drawFocus (Graphics g, boolean on)
	{
		// Records the focus state, then highlights the whole fixed rectangle.
		mFocus = on;
		drawHighlightRegion(g, 1, on, 0, 0, mFixedWidth, mFixedHeight);
	}

	public boolean needsScrolling()
	{
		return  getFont().getAdvance(mLabel) > (mFixedWidth - 4) ; 
	}

	/**
	 * Checks if string exceeds maximun width for line and retuns shifted part of string if exceeds
	 * else returns whole string
	 * 
	 * @param text whole string
	 * @param font font
	 * @param maxWidth maximum width for the text
	 * @return shifted part of string
	 */
	private String getScrolledText(String text, Font font, int maxWidth)
	{		
		//only do business if allowed
		if (mIsScrolling)
		{
			//If string exceeds the available width, cut the string
			if(font.getAdvance(text) > maxWidth)
			{
				//Override the text
				text = text.substring(scrollPos);

				//If the cut text now fits, the end has been reached
				if (font.getAdvance(text) < maxWidth)
				{
					//wait couple of ticks before we start scrolling again
					if (lastScrollPos++ > 10)
					{
						// After the cut text first fits, 12 more paints (the counter runs 0 to 11)
						// leave the last segment showing; then the next paint shows the label from
						// its start again.
						scrollPos = 0;
						lastScrollPos = 0;
					}
				}
				else if (scrollPos == 0 && lastScrollPos++ < 5)
				{
					//wait couple of ticks before we move another character
				}
				else
				{
					// At scrollPos 0, five paints hold the start (the counter runs 0 to 4) and the
					// sixth advances. Later positions advance one character on every paint until
					// the remainder fits.
					lastScrollPos = 0;
					scrollPos++;
				}

				return text;
			}
		}
		// The text comes back unchanged when scrolling is off or the label fits.
		return text;
	}

	//Triggered method to start/restart scrolling on field
	public void startScroll()
	{
		// Calling this again while the timer exists only re-enables scrolling; it creates no
		// second timer.
		mIsScrolling = true;

		if (_scrollTimer == null)
		{
			_scrollTimer = new Timer();
			_scrollTimerTask = new TimerTask() {
				public void run() {
					// Timer ticks run on the timer's thread and repaint only while the field holds
					// focus; each repaint advances the scroll in getScrolledText.
					if (isFocus())
						invalidate();
				}
			};
			//Trigger the timer every 500 milli sec.
			_scrollTimer.scheduleAtFixedRate(_scrollTimerTask, 500, 500);            
		}
	}

	//Triggered method to stop the scrolling on field.
	public void stopScroll()
	{
		mIsScrolling = false;

		if (_scrollTimer != null)
		{
			// The task and the timer are cancelled and cleared so a later startScroll builds a
			// fresh pair; the scroll position returns to the first character.
			_scrollTimerTask.cancel();
			_scrollTimer.cancel();
			_scrollTimer = null;
			_scrollTimerTask = null;
			scrollPos = 0;//reset scroll position
		}
	}

	//Driver code to stop the timer if field is no longer visible.
	protected void onUndisplay()
	{
		// Keeps the timer from running on after the field leaves the display.
		stopScroll();
		super.onUndisplay();            
	}

	public Field getField()
	{
		return this;
	}

	public void setVisible(boolean visible)
	{
		if (visible)
			applyTheme(mClassDefinition);
		else
		{
			// Hiding clears the applied theme (including borders) but restores the stored
			// definition, so showing the field again reapplies the same theme.
			ThemeClassDefinition classDef = mClassDefinition;
			applyTheme(null);
			mClassDefinition = classDef;
		}

		super.setVisible(visible);
	}

	public void applyTheme(ThemeClassDefinition classDef)
	{
		// The one-argument form passes the flag mask 7 to the two-argument form.
		applyTheme(classDef, 7);
	}

	public void applyTheme(ThemeClassDefinition classDef, int flags)
	{
		mClassDefinition = classDef;

		if (mClassDefinition != null)
		{
			// A theme without a font color keeps the previous one. The background color is always
			// replaced and becomes white when the theme gives none.
			int color = ThemeUtils.getColorId(mClassDefinition.getColor());
			if (color != -1)
				mFontColor = color;

			if (mFontColor == -1)
				mFontColor = Color.BLACK;

			mBackgroundColor = ThemeUtils.getColorId(mClassDefinition.getBackgroundColor());

			if (mBackgroundColor == -1)
				mBackgroundColor = Color.WHITE;

			ThemeUtils.setBackgroundImage(mClassDefinition, this);

			// The current font goes to ThemeUtils along with the theme's family, size, weight and
			// style.
			if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT)
			{
				Font f = getFont();
				setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(),mClassDefinition.getFontSize(),
						mClassDefinition.getFontWeight(),mClassDefinition.getFontStyle(),f));
			}
			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				ThemeUtils.setBorders(mClassDefinition,this);
		}
		else 
		{
			// With no theme class, only the borders are reset; the colors and font stay as they
			// were.
			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				ThemeUtils.setBorders(null,this);
		}
	}

	/**
	 * A download callback that carries the image id, the display type and the target size for
	 * scaling the finished image.
	 */
	class PictureDownloader implements WebDataCallback
	{
		protected String mId;
		protected int mType;
		protected int mPictureHeight;
		protected int mPictureWidth;
		protected boolean mIsDownloading = false;

		public PictureDownloader(String id, int type, int pictWidth, int pictHeight)
		{
			mId = id;
			mPictureHeight = pictHeight;
			mPictureWidth = pictWidth;
			mType = type;
		}

		public void callback(EncodedImage eImg)
		{
			mIcon = eImg;
			// The image is scaled here, on the callback's thread, and the repaint is handed to the
			// application event thread through invokeLater.
			mIcon =  ImageLoader.resizeFile(mIcon, mPictureWidth, mPictureHeight, mType);

			((Application)MyApplication.getInstance()).invokeLater(new Runnable()
			{
				public void run() {
					invalidate();
				}
			});
		}

		public int getExpectedHeight()
		{
			return mPictureHeight;
		}

		public int getExpectedWidth()
		{
			return mPictureWidth;
		}

		public int getDisplayType()
		{
			return mType;
		}

		public boolean equals(Object o)
		{
			try
			{
				// Two downloaders are equal when they have the same id, ignoring case; a null, a
				// non-downloader or a null id makes the cast or comparison throw, which returns
				// false.
				if (!((PictureDownloader)o).mId.equalsIgnoreCase(mId))
					return false;
				else
					return true;
			}
			catch (Exception ex)
			{	
				return false;
			}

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
	}
}
