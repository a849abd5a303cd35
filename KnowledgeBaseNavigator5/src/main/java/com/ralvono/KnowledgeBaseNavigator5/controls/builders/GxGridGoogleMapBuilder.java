/*
 * Builds a Google map control for a grid. createMap reads the map images server property, asks the
 * control factory for the map field, then gives it the list action, cluster settings, size,
 * locations and my-location options. It then picks a start position and attaches the context
 * screen. buildMap runs that setup and registers the field as editable so it takes part in the
 * screen's edit handling.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxGoogleMapFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;

public class GxGridGoogleMapBuilder extends GxGridBaseMapBuilder 
{

	// Fields:
	protected GxVerticalFieldManager mListContainer;
	/**
	 * Assigned by createMapField and configured by createMap; null until buildMap runs.
	 */
	protected GxGoogleMapFieldManager mMapField;

	// Result fields
	protected String mServerUrl;

	/**
	 * Custom property naming the server that supplies map images; the URI maker then adds the
	 * server URL to its value.
	 */
	private static final String ServerUrlKey = "MapImagesServer";

	@Override
	protected IGxEdit buildMap()
	{
		this.createMap();

		addEditableField(mMapField);
		return mMapField;
	}	
	
	@Override
	protected String getUCName()
	{
		return "@SDGoogleMaps";
	}

	// Create Map

	protected void createMap()
	{
		// Stays null if the context lookup throws, and the map is then given a null screen.
		BaseSimpleScreen screen = null;
		try
		{
			// The context screen is optional; failures leave it null.
			screen = (BaseSimpleScreen)ParametersHelper.getContextScreen(mContext);
		}
		catch (Exception e) {}

		GridDefinition currentGrid = (GridDefinition)mItemLayout;

		// Google Maps Only
		mServerUrl = getControlStringProperty(ServerUrlKey);
		mServerUrl = Services.Application.getUriMaker().addServerUrl(mServerUrl);

		Services.Log.debug("[MAP]", "Creating Google Map");

		createMapField();

		// Initialize with the Gx specific configurations
		mMapField.enableMapTypes();

		mMapField.setListAction(mListAction, mActionInvoker, currentGrid);
		mMapField.setClusterLocations(mClusterLocations, mClusterShowSize,
				mClusterImageL1, mClusterImageL2, mClusterImageL3);

		// Set the size
		CellDefinition mapSize = LayoutHelper.getTableInnerBounds((CellDefinition)mItemLayout.getParent(), currentGrid.getThemeClass());
		// Size comes from the parent cell's inner bounds after the grid's theme class, converted
		// from dips to pixels.
		int width = LayoutHelper.convertDipToPixels(mapSize.AbsoluteWidth);
		int height = LayoutHelper.convertDipToPixels(mapSize.AbsoluteHeight);
		mMapField.setSize(width, height);

		// Set the locaions and other properties
		mMapField.setLocations(mMapLocations);
		mMapField.setShowMyLocation(mShowMyLocation, mMyLocationImage); 

		// Set the center
		if (mShowInitialLocation) {
			mMapField.startMapAtPosition(mInitialLocation, mInitialZoomBehavior);
		} else if (mCenterMyLocation) {
			mMapField.startMapAtMyLocation(mGeometricCenterLocation, mInitialZoomBehavior);
		} else {
			mMapField.startMapAtPosition(mGeometricCenterLocation, mInitialZoomBehavior);
		}

		mMapField.setCurrentScreen(screen);
	}

	/**
	 * Protected so a subclass can make a different map field; createMap calls it before any
	 * configuration, so it must set mMapField.
	 */
	protected void createMapField() {
		mMapField = mControlFactory.createGoogleMap(mInitialLocation, mServerUrl);
	}
}
