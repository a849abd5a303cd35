/*
 * Shows a row of star bitmaps whose rating is held as the index of the last filled star in
 * mCurrentIndex and copied per star into mStatus. initializeControlData must run before
 * getStarsContainer or any value call, because it creates the star fields and their first images.
 * Clicks, key presses, fieldChanged and setGx_Value each move mCurrentIndex and then call
 * updateControlImages, which repaints every star from that index. getGx_Value turns the index back
 * into a scaled number.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.FocusChangeListener;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.BitmapField;

public class StarRatingField extends GxField implements FieldChangeListener, FocusChangeListener
{
	private BitmapField[] mStars;
	
	private int mSingleImageHeight = 0;
	private int mSingleImageWidth = 0;
	
	/**
	 * One entry per star: 1 while it shows Star1.png, 0 while it shows Star0.png; entry 0 is also
	 * added into the value in getGx_Value.
	 */
	int[] mStatus;
	
	public void setSingleImageHeight(int mSingleImageHeight)
	{
		this.mSingleImageHeight = mSingleImageHeight;
	}
	public void setSingleImageWidth(int mSingleImageWidth)
	{
		this.mSingleImageWidth = mSingleImageWidth;
	}
	
	/**
	 * Index of the last filled star; -1 means no star is filled.
	 */
	int mCurrentIndex =(-1);

	private boolean isDataLoaded, enabled;

	private int customStars;

	private int scale;

	private int maxValue;

	public void setMaxValue(String pValue)
	{
		int myval = 1;
		try
		{
			myval = Integer.parseInt(pValue);
		}catch (Exception e)
		{
		}
		maxValue = myval;
	}
	/**
	 * Input that cannot be parsed, including null, leaves scale at 1; a parsed 0 is kept and makes
	 * getGx_Value return 0 for any rating.
	 */
	public void setScale(String pValue)
	{
		int myval = 1;
		try
		{
			myval = Integer.parseInt(pValue);
		}catch (Exception e)
		{
		}
		scale = myval;
	}
	
	/**
	 * A constructor count of 0 falls back to STARS, so a zero or negative count gives 5 stars.
	 */
	public int getStars()
	{
		return customStars > 0 ? customStars:STARS;
	}

	public GxHorizontalFieldManager getStarsContainer()
	{
		// Each call builds a new manager around the same BitmapField objects; before
		// initializeControlData, mStars is null and the manager comes back empty.
		GxHorizontalFieldManager container = new GxHorizontalFieldManager(3458764513820540928L);
		if (mStars != null)
		for (int i = 0; i < mStars.length; i++)
				container.add(mStars[i]);
		
		return container;
	}

	public static final int STARS = 5;

	public StarRatingField(int pStars, boolean pEnable)
	{
		super();
		// A positive count also preselects every star: pStars 3 sets mCurrentIndex to 2, so all
		// three stars start filled.
		if (pStars < 0) pStars = 0;
		customStars = pStars;
		if (pStars > 0) mCurrentIndex = pStars -1;
		enabled= pEnable;
		scale = 1;
	}
	public void initializeControlData()
	{
		isDataLoaded = false;
		initializeControl();
		// When no maximum was set, it defaults to the star count, for example 5.
		if (maxValue <= 0 && getStars() > 0)
			maxValue = mStars.length;
		isDataLoaded = true;
	}
	private EncodedImage getEncodedImage(String pName)
	{
		EncodedImage ret =  EncodedImage.getEncodedImageResource(pName);
		// Resizing depends only on the height being set; the width is passed as stored, even when
		// it is 0.
		if (mSingleImageHeight > 0)
			ret = ImageLoader.resizeFile(ret, mSingleImageWidth, mSingleImageHeight);
		return ret;
	}

	private void initializeControl()
	{
		//FILTER 6 - El elemento personalizado deberá inicializar las instancias de los controles	
		
		int mFieldWidth = getPreferredWidth()/getStars();
		// With a preferred width of 0, the width per star comes from the screen: a 320-pixel
		// display with 5 stars gives 64.
		if (mFieldWidth == 0)
			mFieldWidth = Display.getWidth()/getStars();
		
		mStars = new BitmapField[getStars()];
		mStatus = new int[mStars.length];
		for (int i = 0; i < getStars(); i++)
		{
			Bitmap btm = null;
			if (i > mCurrentIndex)
			{
				// A read-only field with any preset rating fills every star: disabled,
				// mCurrentIndex 1 and 5 stars give five Star1 images with all mStatus entries at
				// 1.
				if (!enabled && mCurrentIndex > -1)
				{
					btm= getEncodedImage("Star1.png").getBitmap();
					mStatus[i]=1;
				}
				else
				{
					btm= getEncodedImage("Star0.png").getBitmap();
					mStatus[i]=0;	
				}				
			}
			else
			{
				if (!enabled)
					btm= getEncodedImage("Star1.png").getBitmap();
				else
					btm= getEncodedImage("Star1.png").getBitmap();				
				mStatus[i]=1;
			}
			
			if (enabled)
			{
				// Only enabled stars get this subclass, so only they react to clicks and keys and
				// get the listeners added below.
				mStars[i] = new BitmapField(btm, 18014462933991424L)
				{
					public boolean navigationClick(int status, int time)
					{
						// Clicking the first star while it is the only one selected clears the rating
						if (mCurrentIndex == 0 && mStatus[0]==1 && currentFocus() == 0)
							mCurrentIndex = -1;
						else
							mCurrentIndex = currentFocus();
						updateControlImages();
						return true;
					}
					public boolean keyChar(char key, int status, int time)
					{
						return  currentKeyChar(key,status,time);
					}
				};
			}
			else
			{
				mStars[i] = new BitmapField(btm, 64424509440L);
			}
			

			if (enabled)
			{
				mStars[i].setFocusListener(this);
				mStars[i].setChangeListener(this);
			}						
		}
	}	

	/**
	 * Returns 0 when no star has focus, the same result as the first star having it.
	 */
	final int currentFocus()
	{
		for (int i = 0; i < getStars(); i++)
		{
			if (mStars[i].isFocus())
				return i;
		}
		return 0;
	}
	
	final void updateControlImages()
	{
		isDataLoaded = false;
		EncodedImage off =null;
		int status =0;
		// Clearing empties every star, then sets the index to 0 and returns before isDataLoaded
		// goes back to true, so fieldChanged ignores events until currentKeyChar or
		// initializeControlData sets it again; getGx_Value then gives (0 + 0) * scale = 0.
		if (mCurrentIndex == (-1))
		{
			off = getEncodedImage("Star0.png");
			status =0;
			for (int i = 0; i < getStars(); i ++)
			{
				mStars[i].setImage(off);
				mStatus[i]= status;
			}
			mCurrentIndex = 0;
			return;
		}
		else
		{	
			for (int i = 0; i < getStars(); i ++)
			{
				off = getEncodedImage("Star0.png");	
				mStatus[i]=0;
				// Stars 0 through mCurrentIndex are filled; with index 2, stars 0, 1 and 2 get
				// Star1.png.
				if (i <= mCurrentIndex)
				{		
					mStatus[i]=1;
					off = getEncodedImage("Star1.png");
				}
				mStars[i].setImage(off);
			}
		}
		isDataLoaded = true;
	}
	
	public void focusChanged(Field field, int pEventType)
	{
		
	
	}

	public void fieldChanged(Field field, int pEventType)
	{
		// Events 1 and 3 on the outer stars leave the rating unchanged
		if ((pEventType == 1 || pEventType == 3) && (field.equals(mStars[0]) || field.equals(mStars[mStars.length -1])))
		{
			return;
		}
		// Works only after the data is loaded, and selecting the star that is already current
		// changes nothing.
		if (isDataLoaded)
		{
			for (int i = 0; i < getStars(); i++)
			{
				if (mStars[i] == null)
					continue;
				if (field.equals(mStars[i]))
				{
					if (mCurrentIndex != i)
					{
						mCurrentIndex = i;
						updateControlImages();
					}					
				}
			}
		}
	}
	/**
	 * Forces isDataLoaded so that fieldChanged acts. On a star other than the first, it selects up
	 * to that star; on the first star, it toggles: empty goes to index 0, filled goes to -1, which
	 * updateControlImages clears.
	 */
	final boolean currentKeyChar(char key, int status, int time)
	{
		isDataLoaded = true;
		if (currentFocus() > 0)
			fieldChanged(mStars[currentFocus()], 2500);
		else
		{
			if (mStatus[0]==0)
				mCurrentIndex =0;
			else
				mCurrentIndex =(-1);
			updateControlImages();
		}
		return true;		
	}

	public String getGx_Value()
	{
		String ret = "0";
		if (mCurrentIndex >= 0)
		{
			// Example: three filled stars give index 2 and mStatus[0] 1, so the value is 3 *
			// scale; after a clear, index 0 and mStatus[0] 0 give 0.
			ret = ((mCurrentIndex + mStatus[0])*scale)+"";
		}
		return ret;
	}

	public void setGx_Value(String value)
	{
		// Inverse of getGx_Value using integer division: "6" with scale 2 gives 6/2 - 1 = 2, which
		// is three stars; "0", or text that cannot be parsed, gives -1 and clears every star.
		int myval = -1;
		
		try
		{
			if (scale > 0)
				myval = Integer.parseInt(value)/scale -1;
			else
				myval = Integer.parseInt(value)-1;
		}
		catch(Exception ex)
		{
		}
		mCurrentIndex = myval;
		updateControlImages();
	}

	public void setGxFieldActions(GxFieldActionsCallback actions)
	{

	}

	public Field getField()
	{
		return this;
	}

	/**
	 * The field sets no size and draws nothing beyond the colour; the stars appear through the
	 * manager built by getStarsContainer.
	 */
	protected void layout(int width, int height)
	{	
	}
	
	public void paint(Graphics g)
	{
		g.setColor(mFontColor);
	}
		
	public void setColor(int pColor)
	{
		mFontColor = pColor;
	}

	public void applyTheme(ThemeClassDefinition theme) 
	{
		applyTheme(theme, IGxThemeField.FONT);
	}
}
