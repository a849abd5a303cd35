/*
 * Builds the map control for a grid with ExtendedMapField. buildMap creates the field from the
 * inherited initial location, markers and marker image, sizes it to the cell's inner bounds in
 * pixels, and wires the list-select action and starting position. It then wraps the field in a
 * themed vertical container, which is returned as the control.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.ExtendedMapField;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;

import java.util.Vector;

public class GxGridMapBuilder  extends GxGridBaseMapBuilder
{	
    protected GxVerticalFieldManager mListContainer;
    protected  ExtendedMapField mMapField;
	
	@Override
	protected IGxEdit buildMap()
	{		
		mListContainer  = new GxVerticalFieldManager();
		mMapField  = createMap(mInitialLocation,mMapLocations,mMarkerImage);
		
		GridDefinition gridDef = (GridDefinition)mItemLayout;	
		CellDefinition cell = (CellDefinition)mItemLayout.getParent();
		ThemeClassDefinition theme = gridDef.getThemeClass();
		cell =LayoutHelper.getTableInnerBounds(cell, theme);
		
		// The cell bounds, less the theme's insets, are converted from dip to pixels for the
		// preferred size.
		int width = LayoutHelper.convertDipToPixels(cell.AbsoluteWidth);
		int height = LayoutHelper.convertDipToPixels(cell.AbsoluteHeight);
		
		mMapField.mHandleTap = true;
		
		mMapField.setPreferredSize(width, height);

		mMapField.setReverseZoom(17);
		
		mMapField.setListAction(mListAction, mActionInvoker, gridDef);
		
		// The starting point follows the same rule as the Google map: the initial location if
		// mShowInitialLocation is set, else the device location or mGeometricCenterLocation.
		if (mShowInitialLocation)
		{
			mMapField.startMapAtPosition(mInitialLocation,mInitialZoomBehavior);
		}
		else
		{
			if(mCenterMyLocation){
				mMapField.startMapAtMyLocation(mGeometricCenterLocation, mInitialZoomBehavior);
			}
			else
			mMapField.startMapAtPosition(mGeometricCenterLocation, mInitialZoomBehavior);
		}
       
		mListContainer.add(mMapField);
		// The theme is applied to the wrapper container after the map has been added.
		mListContainer.applyTheme(theme, 10);
		return mListContainer;
	}
	
	/**
	 * Overridable factory for the map field; it builds the field at the given location with the
	 * builder's marker image and location list.
	 */
	protected  ExtendedMapField createMap(MapLocation location,Vector locations,String image)
	{
		return(new  ExtendedMapField(location,mMarkerImage,mMapLocations));
	}
	
	protected String getUCName()
	{
		return "@SDMaps";
	}

}
