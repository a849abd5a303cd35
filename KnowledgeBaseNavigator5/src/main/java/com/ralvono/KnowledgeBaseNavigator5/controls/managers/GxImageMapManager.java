/*
 * Draws a background image and places item icons or text fields over it at coordinates given in
 * the image's original pixels. The constructor starts loading the background and adds it as child
 * 0. setItems then adds one field per item, and it must be called before layout runs. Layout
 * clamps the area to the given image size, works out how the loaded image was scaled, and scales
 * each item's coordinates by the same factors.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;


public class GxImageMapManager extends GxFieldManager
{
	private ImageLoader mImageLoader;
	protected IListAction mListAction;
	protected ActionInvoker mActionInvoker;
	protected GridDefinition mGridDefinition;
	private String mBackgroundImageUrl;
	private String mBackgroundImageName;
	private WebBitmapField mBackgroundImageField;
	private ExtendedVector mMapItems;
	private int mHeight;
	private int mWidth;
	
	/**
	 * Ratios of the displayed image size to its original size; both stay at 1 until the image is
	 * loaded.
	 */
	private double xScale = 1;
	private double yScale = 1;
	
	public GxImageMapManager(String backgroundImage, int widthImage, int heightImage)
	{
		super(3461755185448091648L);
		mBackgroundImageName = backgroundImage;
		// The URI is taken from the base name, before any aspect-ratio variant replaces it.
		mBackgroundImageUrl = Services.Resources.getImageUri(mBackgroundImageName);
		mWidth = widthImage;
		mHeight = heightImage;
		
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
		
		// Prefer a resource variant matching the screen aspect ratio, if present
		int relation =  (Display.getWidth() * 100 ) / Display.getHeight();
		String tryResource = mBackgroundImageName + "_"+ relation;
		if (MyApplication.getInstance().getDefaultImageLoader().isResource(tryResource))
		{
			mBackgroundImageName = tryResource;
		}
		
		mBackgroundImageField = new WebBitmapField(mBackgroundImageUrl, mBackgroundImageName, mImageLoader, false, false, 3494793310839504896L);
		mBackgroundImageField.setFixedSize(mWidth, mHeight, 6);
		mBackgroundImageField.StartDownload();
		add(mBackgroundImageField);
	}

	/**
	 * Items are added after the background, so the background remains child 0, which sublayout
	 * depends on. Items with neither an image nor a text field are skipped.
	 */
	public void setItems(ExtendedVector items)
	{
		mMapItems = items;
		for (int i=0; i<mMapItems.size(); i++)
		{
			ImageMapItem item = ((ImageMapItem)mMapItems.elementAt(i));
			Field iconItem = item.Image;
			if (iconItem==null)iconItem = item.TextField;
			if(iconItem != null) 
				add(iconItem);
		}
	}

	protected void sublayout(int width, int height)
	{
		debug("Called layout. "+ width + " x " + height);
		
		// The area never goes beyond the image size given to the constructor.
		if (mWidth<width)width=mWidth;
		if(mHeight<height)height=mHeight; 

		calculateCoordRelation();
		Field background = getField(0);
		layoutChild(background, width, height);
		setPositionChild(background, 0, 0);

		// Each item gets the full area to lay out in, and its position is its original coordinate
		// times the scale; for example, XCoord 40 at xScale 1.5 is placed at x 60.
		for (int i=0; i<mMapItems.size(); i++)
		{
			ImageMapItem item = ((ImageMapItem)mMapItems.elementAt(i));
			Field iconItem = item.Image;
			if (iconItem==null)iconItem = item.TextField;
			if(iconItem != null)
			{
				layoutChild((iconItem), width, height);
				setPositionChild(iconItem, (int) (item.XCoord * xScale), (int)(item.YCoord * yScale));
			}
		}
		
		setExtent(width, height);
	}
	
	private void calculateCoordRelation()
	{
		// If the image has not loaded yet, the scales keep their previous values.
		if(mBackgroundImageField!=null)
		{
			EncodedImage image = mBackgroundImageField.getEncodedImage();
			
			if(image != null)
			{
				int heightImage = image.getScaledHeight();
				int widthImage = image.getScaledWidth();
				
				// Scaled size divided by original size; for example, a 200-pixel-high image shown
				// at 300 gives yScale 1.5.
				yScale = heightImage /(double) image.getHeight();
				xScale = widthImage /(double) image.getWidth();
			}
		}
	}
	
	protected void debug(String message)
	{
		Services.Log.debug("[IMAGE_MAP]", message);
	}
	
	
	/**
	 * Placement data for one item, with coordinates in the background image's original pixels. Of
	 * its fields, this class reads only the coordinates, Image and TextField; TextField is used
	 * only when Image is null.
	 */
	public static class ImageMapItem
	{
		public int XCoord;
		public int YCoord;
		public int Size;
		public int ItemIndex;
		public String ItemDescription;
		public WebBitmapField Image;
		public Field TextField;
		public Entity Content;
	}
}
