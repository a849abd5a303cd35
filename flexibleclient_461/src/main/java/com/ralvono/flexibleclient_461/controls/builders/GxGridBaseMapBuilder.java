/*
 * Abstract base for map grid builders. It keeps the map's data and display settings: the entity
 * list, locations, the image, title and geolocation attributes, marker images, cluster images in
 * three levels, map type, zoom behavior and center. readMetadata and readData are private, so only
 * this class fills them. Subclasses implement buildMap.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.model.EntityList;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;
import com.ralvono.flexibleclient_461.screen.map.MapLocation;

import java.util.Vector;

import net.rim.device.api.ui.Field;

public abstract class GxGridBaseMapBuilder extends GxUserControlBuilder
{
	/**
	 * Not final here, unlike the grid base, so map subclasses may override it as well as supplying
	 * buildMap.
	 */
	protected native IGxEdit buildDetailUserControl();
	protected abstract IGxEdit buildMap();
	private native void readMetadata();
	private native void readData();
	/**
	 * Takes a device UI Field from the platform and returns its top position as an int.
	 */
	protected native int getFieldTop(Field field);
	protected IListAction mListAction;
	protected ActionInvoker mActionInvoker;
	protected EntityList mInstancesList;
	/**
	 * The initial location and the geometric center are kept apart, so the map can start at one
	 * and compute the other.
	 */
	protected MapLocation mInitialLocation;
	protected MapLocation mGeometricCenterLocation;
	/**
	 * A raw Vector, so nothing in the declaration fixes its element type.
	 */
	protected Vector mMapLocations;
	protected String mTitleAttribute;
	protected String mImageAttribute;
	protected String mImageFieldSpecifier;
	protected String mGeoLocationAttribute;
	protected String mGeoLocationFieldSpecifier;
	protected String mMarkerImage;
	protected String mMyLocationImage;
	protected boolean mShowMyLocation;
	protected boolean mShowInitialLocation;
	protected boolean mCenterMyLocation;
	/**
	 * As an int field it starts at 0 until set.
	 */
	protected int mSelectedIndex;
	protected String mInitialLocationAttribute;
	protected String mInitialLocationFieldSpecifier;
	// Cluster properties
	protected boolean mClusterLocations;
	protected boolean mClusterShowSize;
	protected String mClusterImageL1;
	protected String mClusterImageL2;
	protected String mClusterImageL3;

	// Map properties
	protected String mMapType;
	protected boolean mMapTypeChoose;
	protected String mInitialZoomBehavior;
	protected String mCenter;

	// Custom Properties
	private final static String PinImageProperty = "PinImage";
	private final static String PinImageMyLocationProperty = "PinImageMyLocation";
	private final static String PinAttProperty = "PinImageAtt";
	private final static String PinAttField = "PinImageField";
	// Cluster Properties
	private final static String ClusterLocationsProperty = "ClusterLocations";
	private final static String ClusterLocationsSizeProperty = "ClusterLocationsSize";
	private final static String ClusterImageL1Property = "ClusterImageL1";
	private final static String ClusterImageL2Property = "ClusterImageL2";
	private final static String ClusterImageL3Property = "ClusterImageL3";
	// Location Properties
	private final static String ShowMyLocationAttProperty = "ShowMyLocation";
	private final static String LocationProperty = "LocationAtt";
	private final static String LocationFieldSpecProperty = "LocationField";
	private final static String InitialLocationProperty = "InitialLocationAtt";
	private final static String InitialLocationFieldSpecProperty = "InitialLocationField";

	private final static String MapTypeProperty = "MapType";
	private final static String MapTypeChooseProperty = "CanChooseType";
	private final static String InitialZoomBehaviorProperty = "InitialZoomBehavior";
	private final static String CenterProperty = "Center";
	/**
	 * These two sit under the center group but lack the Property suffix used by the key names
	 * above.
	 */
	private final static String CenterMyLocation = "MyLocation";
	private final static String CenterCustom = "Custom";
	private final static String CustomCenterAtt = "CenterAtt";
	private final static String CustomCenterField = "CenterField";

}
