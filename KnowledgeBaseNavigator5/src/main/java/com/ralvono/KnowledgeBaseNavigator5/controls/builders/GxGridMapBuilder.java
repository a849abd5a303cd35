/*
 * Builds the map control shown for a grid, using state inherited from GxGridMapBuilder's base
 * class: locations, marker image, initial location and zoom, and list action. buildMap first gets
 * the map field from createMap, which subclasses override. It then sizes the field to the inner
 * bounds of the cell that holds the grid and configures tapping, the list action and the
 * my-location marker. Next it chooses where the map starts. Finally it wraps the field in a
 * vertical manager that carries the grid's theme class.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.ExtendedMapField;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;

import java.util.Vector;

public class GxGridMapBuilder extends GxGridBaseMapBuilder
{
	protected GxVerticalFieldManager mListContainer;
	protected ExtendedMapField mMapField;
	
	
	protected String getUCName() { return "@SDMaps"; }
	
	
	protected IGxEdit buildMap()
	{
		mListContainer = new GxVerticalFieldManager();

		// The map is created before it is sized or configured, so an override of createMap only
		// has to construct the field.
		mMapField = createMap(mInitialLocation, mMapLocations, mMarkerImage);
		
		GridDefinition gridDefinition = (GridDefinition)mItemLayout;
		CellDefinition cellDefinition = (CellDefinition)mItemLayout.getParent();
		ThemeClassDefinition tableClass = gridDefinition.getThemeClass();

		// Bounds.
		cellDefinition = LayoutHelper.getTableInnerBounds(cellDefinition, tableClass);
		int width = LayoutHelper.convertDipToPixels(cellDefinition.AbsoluteWidth);
		int height = LayoutHelper.convertDipToPixels(cellDefinition.AbsoluteHeight);

		
		mMapField.mHandleTap = true;
		mMapField.setPreferredSize(width, height);
		mMapField.setReverseZoom(17);
		mMapField.setListAction(this.mListAction, mActionInvoker, gridDefinition);
		mMapField.setShowMyLocation(mShowMyLocation, mMyLocationImage);
		
		// An explicit initial location takes priority over centering on the device's location;
		// with neither flag set, the map starts at the geometric center.
		if (mShowInitialLocation)
			mMapField.startMapAtPosition(mInitialLocation, mInitialZoomBehavior);
		else if (mCenterMyLocation)
			mMapField.startMapAtMyLocation(mGeometricCenterLocation, mInitialZoomBehavior);
		else
			mMapField.startMapAtPosition(mGeometricCenterLocation, mInitialZoomBehavior);
		
		mListContainer.add(mMapField);
		
		// Theme.
		mListContainer.applyTheme(tableClass, 10);
		
		return mListContainer;
	}

	protected ExtendedMapField createMap(MapLocation currentLocation, Vector locations, String markerImage)
	{
		// buildMap passes these same fields as the arguments, so constructing from the fields
		// gives the same map.
		return new ExtendedMapField(currentLocation, mMarkerImage, mMapLocations);
	}
}
