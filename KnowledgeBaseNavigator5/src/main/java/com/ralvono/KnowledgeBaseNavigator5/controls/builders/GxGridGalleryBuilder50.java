/*
 * Builds a gallery grid on a BlackBerry PictureScrollField that shows one bitmap per row with a
 * tooltip and a label. The images array is allocated by initializeImageVector and filled by
 * addImageToVector, and createImageControl makes the field. initializeControl then turns images,
 * tooltips and labels into scroll entries, hands them to the field and applies theme styling.
 * Clicks and taps on the current image either open its cached file in the browser (behavior
 * "scroll") or open the matching entity through the list open action. The isLoaded flag blocks the
 * open action until the first load ends and drops while an entry is replaced.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.extension.component.PictureScrollField;

/** Gallery built on a PictureScrollField. */
public class GxGridGalleryBuilder50 extends GxGridGalleryBuilder
{
	/**
	 * Created once by createImageControl; every later method assumes it exists.
	 */
	protected PictureScrollField pictureScrollField;
	/**
	 * One entry per tooltip, rebuilt whole by generateImages or replaced one slot at a time by
	 * updateImages(int).
	 */
	protected PictureScrollField.ScrollEntry[] entries;
	/**
	 * Bitmaps indexed like tooltips and labels; a slot for a missing image holds the loader's stub
	 * bitmap.
	 */
	private Bitmap[] images;
	

	/**
	 * The coordinates are not used; the result comes only from the field's current index, and true
	 * tells the caller the click was consumed.
	 */
	protected boolean imageClick(int x , int y)
	{
		int currentIndex = pictureScrollField.getCurrentImageIndex();
		if (currentIndex >= 0)			
		{
			displayItem(currentIndex);
			return true;
	    }	
		
		return false;
	}

	/**
	 * itemIndex only gates on being non-negative and picks the cached image; the entity opened
	 * comes from the field's current index.
	 */
	protected void displayItem(int itemIndex)
	{					
		if (itemIndex >= 0)
		{	
			if (mGridBehavior.equalsIgnoreCase("scroll"))
			{
				if (imageIds[itemIndex] != null)
					Utils.launchBrowser(mImageLoader.getCacheImagePath(imageIds[itemIndex]));					
			}
			else if (isLoaded && mListOpenAction != null)
			{	
				// The selected entity is wrapped in a list item keyed by its key string so the
				// open action can handle it like a list row.
				GxListFieldItem item = new GxListFieldItem();
				item.setContent(getSelectedEntity());
				item.setItemId(getSelectedEntity().GetKeyString());
				mListOpenAction.openItem(item, mGridDef, (short) 0);				
			}
		}			
	}
	
	/**
	 * Relies on mInstancesList being in the same order as the images, so index i of the field is
	 * row i.
	 */
	protected Entity getSelectedEntity()
	{
		return (Entity)mInstancesList.elementAt(pictureScrollField.getCurrentImageIndex());			
	}

	protected void createImageControl()
	{
		// Repeated calls keep the existing field and its data.
		if (pictureScrollField == null)
    		pictureScrollField = new PictureScrollField(mWidth, mHeight)
    	    {	
    			@Override
    			public boolean navigationClick(int status, int time )
    			{	 	
    				// status and time are forwarded as coordinates, which imageClick ignores; if
    				// no image is current the default navigation handling runs.
    				if (imageClick(status, time))
    					return true;
    				
    				return super.navigationClick(status, time);	
    			}
    			
    			@Override
    			protected boolean touchEvent(TouchEvent message)
    			{
    		        int type = message.getEvent();
    				switch (type)
    				{
	    				// Every branch of the inner switch returns, so control never falls through
	    				// to the CLICK case.
	    				case TouchEvent.GESTURE:	    				
	    					// Tap gestures open the current item.
	    					switch (message.getGesture().getEvent())
	    					{
		    					case 2:			    						
				    	    	case 3:				    	    		
				    	    		return navigationClick(0, 0);
				    	    		
		    	    			default: return super.touchEvent(message);				    	    		
	    					}	    					
	    				case TouchEvent.CLICK:
	    					// A touch click is routed through navigationClick, so it follows the
	    					// same open path as a trackpad click.
	    					return navigationClick(1073741824, 0);	    				
    				}
    				
    				// Any other touch event keeps the field's default behavior, such as swiping
    				// between images.
    				return super.touchEvent(message);    			
    			}
    	    };    	    			
	}
	
	protected void initializeImageVector(int nImages)
	{
		// Must run before addImageToVector, which writes into this array by index.
		images = new Bitmap[nImages]; 
	}
	
	/**
	 * A null image means nothing could be loaded, so the stub keeps the slot from being empty.
	 */
	protected void addImageToVector(int index, EncodedImage bmp)
	{
		if (bmp != null)
			images[index] = bmp.getBitmap();
		else			
			images[index] = mImageLoader.GetStub().getBitmap();
	}
	
	private void generateImages()
	{		
		// The count comes from tooltips, so images and labels must be at least as long or the loop
		// throws.
		entries = new PictureScrollField.ScrollEntry[tooltips.length];
		for (int idx=0; idx<entries.length; idx++)
		{
			entries[idx] = new PictureScrollField.ScrollEntry(images[idx], tooltips[idx], labels[idx]);
		}
	}	
 
	/**
	 * Once loaded, the entries are rebuilt and the field keeps its current position; before that,
	 * the existing entries are set starting at the first image.
	 */
	private void updateImages()
	{
		if (isLoaded)
		{
			generateImages();
			pictureScrollField.setData(entries, pictureScrollField.getCurrentImageIndex());
		}
		else
		{
			pictureScrollField.setData(entries, 0);
		}
	}
	
	/**
	 * Falls back to the last stored mCurrentIndex when the field is not yet created.
	 */
	protected int getCurrentIndex()
	{
		if (pictureScrollField != null)
			mCurrentIndex = pictureScrollField.getCurrentImageIndex();
		
		return mCurrentIndex;		
	}
	
	protected void displayCurrentImage()
	{
		updateImages(getCurrentIndex());
	}	
	
	/**
	 * Replaces one entry and refreshes the field only when that entry is the one on screen. On any
	 * exception it logs the error and redoes the whole set. isLoaded is false at that point, so
	 * the fallback sets the existing entries at position 0. isLoaded is set back to true even
	 * after a failure.
	 */
	protected void updateImages(int index)
	{
		isLoaded = false;
		try
		{
			entries[index] = new PictureScrollField.ScrollEntry(images[index], tooltips[index], labels[index]);
			if (index == getCurrentIndex())
				pictureScrollField.setData(entries, getCurrentIndex());
		}
		catch (Exception e)
		{
			Services.Log.debug("[Gallery]", e);
			updateImages();			
		}
		
		isLoaded = true;
	}
	
	protected void initializeControl()
	{
		// Entries are built first so updateImages has data to hand to the field.
		generateImages();       			
		updateImages();
		
		pictureScrollField.setHighlightStyle(8);
        		
		if (mTheme != null)
		{		
			// Set the background and borders
			ThemeUtils.setBackgroundColor(mTheme, pictureScrollField); 
			ThemeUtils.setBackgroundImage(mTheme, pictureScrollField);			
			ThemeUtils.setBorders(mTheme, pictureScrollField); 
			ThemeUtils.setMargin(mTheme, pictureScrollField);
			ThemeUtils.setPadding(mTheme, pictureScrollField);
			
			// Set font to labels.
			Font origFont = pictureScrollField.getFont();					
			Font newFont = ThemeUtils.getFontFamily(mTheme.getFontFamily(), mTheme.getFontSize(), mTheme.getFontWeight(), mTheme.getFontStyle(), origFont);		        
			pictureScrollField.setFont(newFont);
		
			// Colors for label and highlight border.
			int labelTextColor = ThemeUtils.getColorId(mTheme.getColor());
	
			// A negative id means the theme color did not resolve, so the attribute title class
			// color is tried next.
			if (labelTextColor<=-1)
			{
				ThemeClassDefinition themeClassDefinition = PlatformHelper.getAttributeTitleClass();
				if (themeClassDefinition!=null)
					labelTextColor = ThemeUtils.getColorId(themeClassDefinition.getColor());
	
			}
			int highlightBorderColor= ThemeUtils.getColorId(mTheme.getHighlightedBackgroundColor());
	
			// Each color is applied only when it resolved, leaving the field's default otherwise.
			if (labelTextColor>-1)				
				pictureScrollField.setTextColor(labelTextColor);
	
			if (highlightBorderColor>-1)
				pictureScrollField.setHighlightBorderColor(highlightBorderColor);
		}
		
		pictureScrollField.setLabelsVisible(true);
		// From here displayItem may open entities through the list open action.
		isLoaded = true;
		
		mListContainer.add(pictureScrollField);
	}	
}
