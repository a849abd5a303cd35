/*
 * Prepares map data for a grid control and leaves the drawing to the subclass through buildMap.
 * readMetadata runs first and fills the configuration fields: marker images, the location and
 * title attributes, clustering, map type and centering. readData then uses those fields to turn
 * each grid row with a location into a MapLocation. It also works out the geometric center and the
 * initial location. Subclasses read the protected fields after buildDetailUserControl calls
 * buildMap. getFieldTop is a layout helper for them.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiGeolocation;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.DataTypes;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;

import java.util.Vector;

import javax.microedition.location.Coordinates;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYPoint;

public abstract class GxGridBaseMapBuilder
	extends GxUserControlBuilder
{
	// Input or common attributes.
	protected IListAction mListAction;
	protected ActionInvoker mActionInvoker;

	// Grid instances list.
	protected EntityList mInstancesList;

	// Initial location: if there is an extra attribute specified, use it; otherwise use geometric center location.
	protected MapLocation mInitialLocation;

	// Calculate (virtual) location as the geometric center of all points.
	protected MapLocation mGeometricCenterLocation;

	// Vector of MapLocation objects with all the values to show on map.
	protected Vector mMapLocations;

	// Defines the attribute that is used as description of marker in map.
	protected String mTitleAttribute;

	// Defines the attribute that is used as image of marker in map.
	protected String mImageAttribute, mImageFieldSpecifier;
	/**
	 * Location attribute name and field specifier, which together give the per-row property id
	 * through getDataId.
	 */
	protected String mGeoLocationAttribute, mGeoLocationFieldSpecifier;

	protected String mMarkerImage;
	protected boolean mShowMyLocation;
	protected boolean mCenterMyLocation;
	protected String mMyLocationImage;
	/**
	 * Not assigned in this class; only subclasses set or read it.
	 */
	protected int mSelectedIndex;

	protected String mInitialLocationAttribute, mInitialLocationFieldSpecifier;
	protected boolean mShowInitialLocation;
	protected boolean mClusterLocations;
	protected boolean mClusterShowSize;
	protected String mClusterImageL1, mClusterImageL2, mClusterImageL3;
	protected String mMapType;
	protected boolean mMapTypeChoose;
	protected String mInitialZoomBehavior;
	/**
	 * Raw "Center" property; readMetadata derives mCenterMyLocation from it and switches to custom
	 * center attributes when it reads "Custom".
	 */
	protected String mCenter;

	// Attribute metadata.
	private static final String PinImageProperty = "PinImage";
	private static final String PinImageMyLocationProperty = "PinImageMyLocation";

	/**
	 * The per-row pin image attribute and field specifier feed getDataId, just as the location
	 * attributes do.
	 */
	private static final String PinAttProperty = "PinImageAtt";
	private static final String PinAttField = "PinImageField";

	private static final String ClusterLocationsProperty = "ClusterLocations";
	private static final String ClusterLocationsSizeProperty = "ClusterLocationsSize";
	private static final String ClusterImageL1Property = "ClusterImageL1";
	private static final String ClusterImageL2Property = "ClusterImageL2";
	private static final String ClusterImageL3Property = "ClusterImageL3";

	private static final String ShowMyLocationAttProperty = "ShowMyLocation";
	private static final String LocationProperty = "LocationAtt";
	private static final String LocationFieldSpecProperty = "LocationField";

	private static final String InitialLocationProperty = "InitialLocationAtt";
	private static final String InitialLocationFieldSpecProperty = "InitialLocationField";
	private static final String MapTypeProperty = "MapType";
	private static final String MapTypeChooseProperty = "CanChooseType";

	private static final String InitialZoomBehaviorProperty = "InitialZoomBehavior";
	private static final String CenterProperty = "Center";
	/**
	 * Compared case-insensitively against the "Center" property value.
	 */
	private static final String CenterMyLocation = "MyLocation";
	private static final String CenterCustom = "Custom";
	private static final String CustomCenterAtt = "CenterAtt";
	private static final String CustomCenterField = "CenterField";

	/**
	 * The order matters: readData depends on the attribute names, marker image and centering flags
	 * that readMetadata sets, and buildMap depends on the locations that readData produces.
	 */
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		readMetadata();
		readData();

		return buildMap();
	}
	
	/** Construir mapa. */
	protected abstract IGxEdit buildMap();

	/**
	 * Fills the configuration fields from control properties; the fallbacks further down depend on
	 * the values read first.
	 */
	private void readMetadata()
	{
		mListAction = (IListAction)get(ACTION_LIST_SELECT);
		mActionInvoker = (ActionInvoker)get(ACTION_CONTROLLER);

		GridDefinition itemLayout = (GridDefinition)mItemLayout;
		IDataSourceDefinition dataSource = itemLayout.getDataSource();

		// Get image attribute.
		mImageAttribute = getControlAttributeNameProperty(PinAttProperty);
		mImageFieldSpecifier = getControlAttributeNameProperty(PinAttField);
		mMarkerImage = getControlAttributeNameProperty(PinImageProperty);
		mShowMyLocation = getControlBooleanProperty(ShowMyLocationAttProperty, false);
		mMyLocationImage = getControlAttributeNameProperty(PinImageMyLocationProperty);

		// Get location attributes.
		mGeoLocationAttribute = getControlAttributeNameProperty(LocationProperty);
		mGeoLocationFieldSpecifier = getControlAttributeNameProperty(LocationFieldSpecProperty);
		mInitialLocationAttribute = getControlAttributeNameProperty(InitialLocationProperty);
		mInitialLocationFieldSpecifier = getControlAttributeNameProperty(InitialLocationFieldSpecProperty);

		// Get cluster info.
		mClusterLocations = getControlBooleanProperty(ClusterLocationsProperty, true);
		mClusterShowSize = getControlBooleanProperty(ClusterLocationsSizeProperty, true);
		// Cluster image properties are read only when clustering is on. Clustering is on by
		// default, because the default passed is true.
		if (mClusterLocations)
		{
			mClusterImageL1 = getControlAttributeNameProperty(ClusterImageL1Property);
			mClusterImageL2 = getControlAttributeNameProperty(ClusterImageL2Property);
			mClusterImageL3 = getControlAttributeNameProperty(ClusterImageL3Property);
		}

		// Map type.
		mMapType = getControlStringProperty(MapTypeProperty);
		mMapTypeChoose = getControlBooleanProperty(MapTypeChooseProperty, false);
		mInitialZoomBehavior = getControlStringProperty(InitialZoomBehaviorProperty);

		mCenter = getControlStringProperty(CenterProperty);
		mCenterMyLocation = mCenter.equalsIgnoreCase(CenterMyLocation);
		// A "Custom" center replaces any initial location attribute read just above with the
		// center attribute and field.
		if(mCenter.equalsIgnoreCase(CenterCustom))
		{
			mInitialLocationAttribute = getControlAttributeNameProperty(CustomCenterAtt);
			mInitialLocationFieldSpecifier = getControlAttributeNameProperty(CustomCenterField);
		}

		
		// The location attribute falls back first to the grid's data source member and then to a
		// scan of the data structure.
		if (!Services.Strings.hasValue(mGeoLocationAttribute)) {
			mGeoLocationAttribute = itemLayout.getDataSourceMember();
		}
		
		if (!Services.Strings.hasValue(mGeoLocationAttribute)) {
			Vector dataItems = dataSource.getStructure().getItems();

			// The loop stops once both names are set. It takes the first geolocation-typed item. A
			// later text item can replace the title only while no geolocation item has been found.
			// The title attribute is derived only in this branch.
			for(int i = 0; i < dataItems.size() && (mTitleAttribute == null || mGeoLocationAttribute == null); i++)
			{
				DataItem item = (DataItem)dataItems.elementAt(i);
				String dataType = item.getDataTypeName().GetDataType();
	
				if (dataType.equals("geolocation")) {
					mGeoLocationAttribute = item.getName();
				} else if (DataTypes.isText(dataType)) {
					mTitleAttribute = item.getName();
				}
			}
		}

		// Default cluster images.
		if (mClusterLocations) {
			// Each cluster level falls back to the level before it, so setting only L1 gives all
			// three levels the same image.
			if (!Services.Strings.hasValue(mClusterImageL1)) {
				mClusterImageL1 = "map_cluster.png";
			}

			if (!Services.Strings.hasValue(mClusterImageL2)) {
				mClusterImageL2 = mClusterImageL1;
			}

			if (!Services.Strings.hasValue(mClusterImageL3)) {
				mClusterImageL3 = mClusterImageL2;
			}
		}
	}

	/**
	 * Requires readMetadata to have run. It rebuilds mMapLocations and the two center locations
	 * from the grid's current data.
	 */
	private void readData()
	{
		GridDefinition gridDefinition = (GridDefinition)mItemLayout; 
		IDataSourceDefinition dataSource = gridDefinition.getDataSource();
		// Unlike the grid base builder, this asks for the data without a rows-per-page value.
		DataSourceData dataSourceData = mController.getDataSourceData(dataSource);
		mInstancesList = dataSourceData.getListData(gridDefinition);

		mMapLocations = new Vector();
		double xTotal, yTotal;

		// Default pin image.
		String defaultPinImage = "action_marker.png";
		if (Services.Strings.hasValue(mMarkerImage)) {
			defaultPinImage = mMarkerImage;
		}

		xTotal = yTotal = 0;

		
		for (int i = 0; i < mInstancesList.size(); i++) {
			Entity instance = (Entity)mInstancesList.elementAt(i);
			String geoLoc = null, desc = "";


			// The id built for row i is both the property read for the location and the item id
			// stored on the list item.
			String itemId = getDataId(mGeoLocationFieldSpecifier, mGeoLocationAttribute, i);
			geoLoc = instance.optStringProperty(itemId);

			if (Services.Strings.hasValue(mTitleAttribute)) {
				desc = instance.optStringProperty(mTitleAttribute);
			}
			
			String specificImage = "";
			String imageItemId = getDataId(mImageFieldSpecifier, mImageAttribute, i);
			
			if (Services.Strings.hasValue(imageItemId)) {
				specificImage = instance.optStringProperty(imageItemId);
			}
			
			// A row whose location text fails to parse is skipped and adds nothing to the totals.
			try {
				if (geoLoc != null && geoLoc.length() > 0) {
					MapLocation l = new MapLocation(geoLoc, desc);
					l.setVisible(true);
					GxListFieldItem listItem = new GxListFieldItem();
					listItem.setContent(instance);
					listItem.setItemId(itemId);
					listItem.setContentPosition(i);
					l.setContent(listItem);
					// The default pin is always set first, so a row with a blank image attribute
					// still gets a marker; a row-specific image then replaces it.
					l.setPinImage(defaultPinImage, true); // always set the default pin.
				
					if (Services.Strings.hasValue(specificImage)) {
						l.setPinImage(specificImage, false);
					}
					mMapLocations.addElement(l);
					
					// Universal positions are summed so the center can be averaged in the same
					// coordinate space.
					xTotal += l.getUniversalPosition().x;
					yTotal += l.getUniversalPosition().y;
				}
			} catch (Exception e) {
				// ignore invalid (null) locations.
			}
		}

		int points = mMapLocations.size();

		// The device position counts toward the average only; it is not added to mMapLocations as
		// a marker.
		if (mCenterMyLocation || mShowMyLocation) {
			Coordinates location = ApiGeolocation.startLocationProvider().tryGetMyLocation();
			if (location != null) {
				MapLocation myLocation = new MapLocation(location.getLatitude(), location.getLongitude(), "");
				xTotal += myLocation.getUniversalPosition().x;
				yTotal += myLocation.getUniversalPosition().y;
				points++;
			}
		}

		// Get center location as average of all points.
		if (points > 0) {
			// Integer division truncates; two points at x 100 and 301 give a center x of 200.
			int xCenter = (int)(xTotal/points);
			int yCenter = (int)(yTotal/points);

			mGeometricCenterLocation = new MapLocation((String)null, "");
			mGeometricCenterLocation.setFromUniversalPosition(new XYPoint(xCenter, yCenter));
		}

		// An initial location read from the merged form entity takes priority and is marked to be
		// shown.
		if (Services.Strings.hasValue(mInitialLocationAttribute)) {
			MergedEntity record = mController.getMergedDataEntity();

			if (record != null) {
				String geoLoc = record.optStringProperty(mInitialLocationAttribute);

				if (Services.Strings.hasValue(geoLoc)) {
					try {
						mInitialLocation = new MapLocation(geoLoc, "Initial Position");
						mShowInitialLocation = true;
					} catch (Exception e) {
						// ignore invalid (null) locations.
					}
				}
			}
		}

		// Falls back to the geometric center, which is still null when there were no points at
		// all.
		if (mInitialLocation == null) {
			mInitialLocation = mGeometricCenterLocation;
		}
	}

	/**
	 * Adds the tops of every enclosing manager to give the field's y relative to the outermost
	 * manager; a field at 10 inside a manager at 40 gives 50.
	 */
	protected int getFieldTop(Field f)
	{
		int y = f.getTop();

		Manager parent = f.getManager();
		while (parent != null) {
			y += parent.getTop();
			parent = parent.getManager();
		}

		return y;
	}

}
