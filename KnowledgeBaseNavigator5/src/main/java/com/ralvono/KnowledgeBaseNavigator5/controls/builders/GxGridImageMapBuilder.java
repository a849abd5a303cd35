/*
 * Builds an image map: rows from the instance list are placed as labels and images over a
 * background image. buildGridControl reads pairs of custom properties (a field and an attribute
 * name) for x, y, size and image. For each row it resolves them through getDataId to fill an
 * ImageMapItem. The label text comes from the first "Data" item found in the grid's item table.
 * All items go to a GxImageMapManager sized to the cell's inner bounds, which positions them.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxImageMapManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import java.util.Vector;

public class GxGridImageMapBuilder extends GxGridBaseBuilder
{
	// Properties:
	private static final String ImagePropertyKey = "Image";

	/**
	 * Each Att/Field pair is resolved per row by getDataId into the property id read from that
	 * row's entity.
	 */
	private static final String ImageAttKey = "imageatt";
	private static final String ImageFieldKey = "ImageField";
	private static final String HCoordAttKey = "HCoordAtt";
	private static final String HCoordField = "HCoordField";
	private static final String VCoordAtt = "VCoordAtt";
	private static final String VCoordField = "VCoordField";
	private static final String SizeAtt = "SizeAtt";
	private static final String SizeField = "SizeField";

	// Fields:

	// Result fields
	private String mBackgroundImageName;
	private String mImageAtt;
	private String mImageField;
	private String mImageHCoordAtt;
	private String mImageHCoordField;
	private String mImageVCoordAtt;
	private String mImageVCoordField;
	private String mImageSizeAtt ;
	private String mImageSizeField;

	@Override
	protected String getUCName()
	{
		return "@sdimagemap";		
	}
	
	@Override
	protected IGxEdit buildGridControl()
	{
		// Names the attribute holding the background image that the manager draws behind the
		// items.
		mBackgroundImageName = getControlAttributeNameProperty(ImagePropertyKey);
		
		mImageAtt = getControlStringProperty(ImageAttKey);
		mImageField = getControlStringProperty(ImageFieldKey);
		mImageHCoordAtt = getControlStringProperty(HCoordAttKey);
		mImageHCoordField = getControlStringProperty(HCoordField);
		mImageVCoordAtt = getControlStringProperty(VCoordAtt);
		mImageVCoordField = getControlStringProperty(VCoordField);
		mImageSizeAtt = getControlStringProperty(SizeAtt);
		mImageSizeField = getControlStringProperty(SizeField);
		
		// Searched once, since the same layout item gives the label for every row via its per-row
		// data id.
		LayoutItemDefinition firstDataItem = getFirstDataItem(mGridDefinition.getItemTable());
		
		// Pre-sized to the row count; items are appended in row order.
		ExtendedVector itemsToPlace = new ExtendedVector(mInstancesList.size());
		for(int i = 0 ; i < mInstancesList.size() ; i++)
		{
			// Just create an empty ImageMapItem that will be populated below.
			GxImageMapManager.ImageMapItem newItem = new GxImageMapManager.ImageMapItem();
			itemsToPlace.append(newItem);
			
			// Grab the content from the appropriate instance list.
			newItem.Content = (Entity)mInstancesList.elementAt(i);
			
			// Get the x-coordinate:
			String coordinateId  = getDataId(mImageHCoordField, mImageHCoordAtt, i);
			
			newItem.XCoord = newItem.Content.optIntProperty(coordinateId);
			
			// Now for the y coordinate:
			coordinateId  = getDataId(mImageVCoordField, mImageVCoordAtt, i);
			
			newItem.YCoord = newItem.Content.optIntProperty(coordinateId);
			
			// The size of the label/image
			coordinateId  = getDataId(mImageSizeField, mImageSizeAtt, i);
			
			newItem.Size = newItem.Content.optIntProperty(coordinateId);

			// Get the first data item so we can generate the correct label
			if (firstDataItem != null)
			{
				// Without a Data item the label text and its field stay unset.
				String itemDescriptionId = firstDataItem.getDataId(i);
				newItem.ItemDescription = newItem.Content.optStringProperty(itemDescriptionId);
				newItem.TextField = new GxLabelField(newItem.ItemDescription);
			}
			
			// Create the bitmap field
			coordinateId  = getDataId(mImageField, mImageAtt, i);
			// No image field is created when no property id resolves or the row's value is empty.
			if(Services.Strings.hasValue(coordinateId))
			{
				String filename = newItem.Content.optStringProperty(coordinateId);
				
				if(Services.Strings.hasValue(filename))
				{
					String url = MyApplication.getApp().UriMaker.MakeImagePath(filename);
					
					// Create an image field of the appropriate size
					newItem.Image = new WebBitmapField(
						url,
						filename,
						MyApplication.getInstance().getDefaultImageLoader(),
						false,
						true,
						0L);
					
					// A size of 0 keeps the image's own size; otherwise it is fixed to a square of
					// Size by Size.
					if (newItem.Size != 0)
					{
						newItem.Image.setFixedSize(newItem.Size, newItem.Size, 4);
					}

					// Start fetching it
					newItem.Image.StartDownload();
				}
			}
		}
		
		// Dips are converted to pixels so the manager and items share one unit.
		CellDefinition imageMapSize = LayoutHelper.getTableInnerBounds((CellDefinition)mItemLayout.getParent(), mItemLayout.getThemeClass());
		int width = LayoutHelper.convertDipToPixels(imageMapSize.AbsoluteWidth);
		int height = LayoutHelper.convertDipToPixels(imageMapSize.AbsoluteHeight);
		
		// Every item has been generated, so let's create the GxImageMapManager which will
		//  position them appropriately.
		GxImageMapManager imageMap = new GxImageMapManager(mBackgroundImageName, width, height);
		
		imageMap.setItems(itemsToPlace);

		return imageMap;
	}
	
	/**
	 * Depth-first, pre-order search. The item itself is returned when its type is "Data" (any
	 * case); otherwise the first child subtree that contains one wins, and null is returned when
	 * none does. For a table with children [group[data A], data B] the result is A.
	 */
	private LayoutItemDefinition getFirstDataItem(LayoutItemDefinition item)
	{
		if (item.getType().equalsIgnoreCase("Data"))
			return item;
		
		LayoutItemDefinition result = null;
		// Assumes getChildItems never returns null for non-Data items.
		Vector childItems = item.getChildItems();
		
		for (int i=0; i<childItems.size(); i++)
		{			
			LayoutItemDefinition child = (LayoutItemDefinition) childItems.elementAt(i);

			LayoutItemDefinition innerResult = getFirstDataItem(child);
			
			if (innerResult!=null)
			{				
				result = innerResult;
				break;
			}
		}		
	
		return result;
	}
}
