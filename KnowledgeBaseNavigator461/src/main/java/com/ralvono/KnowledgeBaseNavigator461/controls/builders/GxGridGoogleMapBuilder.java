/*
 * Builds the map control for a grid on the Google Maps field manager. buildMap creates the map
 * through createMap and registers it as an editable field before returning it. createMap wires the
 * list-select action, cluster settings, marker locations and my-location display from inherited
 * builder state, sizes the map to the cell's inner bounds in pixels and picks where it starts.
 * displayLocation focuses one marker by its position in mMapLocations.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxGoogleMapFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;

public class GxGridGoogleMapBuilder  extends GxGridBaseMapBuilder
{
    protected GxVerticalFieldManager mListContainer;
    protected  GxGoogleMapFieldManager mMapField;
    	
	private static final String ServerUrlKey = "@SDGoogleMapsMapImagesServer";
	
	@Override
	protected IGxEdit buildMap()
	{		
		createMap();
		addEditableField(mMapField);		
		return mMapField;
	}
	
	protected String getUCName()
	{
		return "@SDGoogleMaps";
	}
	
	protected void createMap()
	{
		// create map
		BaseSimpleScreen screen = null;		

		try 
		{ 	
			// If the context screen cannot be obtained as a BaseSimpleScreen, the exception is
			// ignored and the map receives a null screen.
			screen = (BaseSimpleScreen) ParametersHelper.getContextScreen(mContext);
		}
		catch (Exception ex)
		{
		}
		
		GridDefinition gridDef = (GridDefinition)mItemLayout;
		String serverURL = mControlInfo.optStringProperty(ServerUrlKey);
		// The image server URL comes from the control property and is completed by the
		// application's UriMaker.
		String uri  = Services.Application.getUriMaker().addServerUrl(serverURL);
		
		Services.Log.debug("[MAP]", "Creating Google Map");		
		
		this.mMapField = new GxGoogleMapFieldManager(mInitialLocation,uri);		
		this.mMapField.enableMapTypes();
		this.mMapField.setListAction(mListAction, mActionInvoker, gridDef);
		this.mMapField.setClusterLocations(mClusterLocations, mClusterShowSize, mClusterImageL1, mClusterImageL2, mClusterImageL3);
			
		CellDefinition cell = (CellDefinition)mItemLayout.getParent();
		// The size is the cell bounds less the grid theme's insets, converted from dip to pixels.
		cell =LayoutHelper.getTableInnerBounds(cell, gridDef.getThemeClass());
		
		int width = LayoutHelper.convertDipToPixels(cell.AbsoluteWidth);
		int height = LayoutHelper.convertDipToPixels(cell.AbsoluteHeight);
		
		this.mMapField.setSize(width, height);
		
		this.mMapField.setLocations(this.mMapLocations);
		
		this.mMapField.setShowMyLocation(mShowMyLocation, mMyLocationImage);
	
		// The map starts at the initial location when mShowInitialLocation is set; otherwise it
		// starts at the device location or at mGeometricCenterLocation, depending on
		// mCenterMyLocation.
		if (mShowInitialLocation)
		{
			this.mMapField.startMapAtPosition(mInitialLocation,mInitialZoomBehavior);
		}
		else
		{
			if(mCenterMyLocation){
			this.mMapField.startMapAtMyLocation(mGeometricCenterLocation, mInitialZoomBehavior);
			}
			else
			this.mMapField.startMapAtPosition(mGeometricCenterLocation, mInitialZoomBehavior);
		}
		
	    this.mMapField.setCurrentScreen(screen);
	}



	protected void displayLocation(MapLocation mapLocation)
	{
				// A location not found in mMapLocations gives -1 and is ignored.
				int index = mMapLocations.indexOf(mapLocation,0);
				if (index>= 0) 
					mMapField.displayLocation(index);
	}
}
