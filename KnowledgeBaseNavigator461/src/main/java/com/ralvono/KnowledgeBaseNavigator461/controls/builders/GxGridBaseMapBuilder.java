/*
 * Builds a map control for a grid from control metadata and the grid's data rows. The constructor
 * prefixes every metadata key with the control name from getUCName. buildDetailUserControl then
 * runs readMetadata, readData and the subclass's buildMap, in that order. readMetadata fills the
 * pin, location, cluster, map-type and centering settings. readData turns each row that has a
 * position into a MapLocation, averages their positions into a geometric center and picks the
 * initial location. Subclasses read these protected fields in buildMap, and getFieldTop helps
 * place fields on screen.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.enums.DataTypes;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.XYPoint;

public abstract class GxGridBaseMapBuilder extends GxUserControlBuilder
{
	protected IListAction mListAction;
	protected ActionInvoker mActionInvoker;
	/**
	 * Rows of the grid's data source. Set in readData, and the index of each row feeds getDataId
	 * for its keys.
	 */
	protected EntityList mInstancesList;
	/**
	 * Taken from the merged entity's initial-location attribute when that value parses, otherwise
	 * the geometric center. It stays null when the list is empty and no initial position is found.
	 */
	protected MapLocation mInitialLocation;
	protected MapLocation mGeometricCenterLocation;

	/**
	 * MapLocation objects in row order, one for each row whose position is non-empty and parses.
	 */
	protected Vector mMapLocations;
	
	/**
	 * Assigned only by the structure scan in readMetadata, which runs when the data source member
	 * is empty. Otherwise it stays null and every pin title is empty.
	 */
	protected String mTitleAttribute;
	protected String mImageAttribute;
	protected String mImageFieldSpecifier;
	protected String mGeoLocationAttribute;
	protected String mGeoLocationFieldSpecifier;
	protected String mMarkerImage;
	protected String mMyLocationImage;
	protected boolean mShowMyLocation;
	/**
	 * Set to true only when a MapLocation is built from the merged entity's initial position.
	 */
	protected boolean mShowInitialLocation;
	protected boolean mCenterMyLocation;
	protected int mSelectedIndex;

	protected String mInitialLocationAttribute;
	protected String mInitialLocationFieldSpecifier;
	protected boolean mClusterLocations;
	protected boolean mClusterShowSize;
	protected String mClusterImageL1;
	protected String mClusterImageL2;
	protected String mClusterImageL3;
	
	protected String mMapType;
	protected boolean mMapTypeChoose;
	protected String mInitialZoomBehavior;
	protected String mCenter;

	/**
	 * Key suffixes. The constructor prepends the control name, so with a name of Map this becomes
	 * MapPinImage.
	 */
	private String PinImageProperty = "PinImage";
	private String PinImageMyLocationProperty = "PinImageMyLocation";
	private String PinAttProperty = "PinImageAtt";
	private String PinAttField = "PinImageField";

	private String ClusterLocationsProperty = "ClusterLocations";
	private String ClusterLocationsSizeProperty = "ClusterLocationsSize";
	private String ClusterImageL1Property = "ClusterImageL1";
	private String ClusterImageL2Property = "ClusterImageL2";
	private String ClusterImageL3Property = "ClusterImageL3";
	
	private String ShowMyLocationAttProperty = "ShowMyLocation";

	private String LocationProperty = "LocationAtt";
	private String LocationFieldSpecProperty = "LocationField";
	
	private String InitialLocationProperty = "InitialLocationAtt";
	private String InitialLocationFieldSpecProperty = "InitialLocationField";
	
	private String MapTypeProperty = "MapType";
	private String MapTypeChooseProperty = "CanChooseType";
	private String InitialZoomBehaviorProperty = "InitialZoomBehavior";
	private String CenterProperty = "Center";
	
	
	/**
	 * Values compared case-insensitively against the Center property. They are not keys, so they
	 * are static and get no prefix.
	 */
	private static final String CenterMyLocation = "MyLocation";
	private static final String CenterCustom = "Custom";

	private String CustomCenterAtt = "CenterAtt";
	private String CustomCenterField = "CenterField";

	/**
	 * getUCName is called here, before the subclass's field initializers and constructor body run.
	 * An implementation must therefore return its name without relying on subclass instance
	 * fields.
	 */
	public GxGridBaseMapBuilder()
	{
		String ucName = getUCName();
		
		PinImageProperty = new StringBuffer().append(ucName).append(PinImageProperty).toString();
		PinImageMyLocationProperty = new StringBuffer().append(ucName).append(PinImageMyLocationProperty).toString();
		PinAttProperty = new StringBuffer().append(ucName).append(PinAttProperty).toString();
		PinAttField = new StringBuffer().append(ucName).append(PinAttField).toString();
		
		ShowMyLocationAttProperty = new StringBuffer().append(ucName).append(ShowMyLocationAttProperty).toString();
		
		LocationProperty = new StringBuffer().append(ucName).append(LocationProperty).toString();
		LocationFieldSpecProperty = new StringBuffer().append(ucName).append(LocationFieldSpecProperty).toString();
		InitialLocationProperty = new StringBuffer().append(ucName).append(InitialLocationProperty).toString();
		InitialLocationFieldSpecProperty = new StringBuffer().append(ucName).append(InitialLocationFieldSpecProperty).toString();

		ClusterLocationsProperty = new StringBuffer().append(ucName).append(ClusterLocationsProperty).toString();
		ClusterLocationsSizeProperty = new StringBuffer().append(ucName).append(ClusterLocationsSizeProperty).toString();
		ClusterImageL1Property = new StringBuffer().append(ucName).append(ClusterImageL1Property).toString();
		ClusterImageL2Property = new StringBuffer().append(ucName).append(ClusterImageL2Property).toString();
		ClusterImageL3Property = new StringBuffer().append(ucName).append(ClusterImageL3Property).toString();
		
		MapTypeProperty = new StringBuffer().append(ucName).append(MapTypeProperty).toString();
		MapTypeChooseProperty = new StringBuffer().append(ucName).append(MapTypeChooseProperty).toString();
		InitialZoomBehaviorProperty = new StringBuffer().append(ucName).append(InitialZoomBehaviorProperty).toString();
		CenterProperty = new StringBuffer().append(ucName).append(CenterProperty).toString();
	
		CustomCenterAtt = new StringBuffer().append(ucName).append(CustomCenterAtt).toString();
		CustomCenterField = new StringBuffer().append(ucName).append(CustomCenterField).toString();

	}
	
	/**
	 * The order matters. readData uses the attribute names, marker image and initial-location
	 * settings that readMetadata sets, and buildMap reads the results of both.
	 */
	@Override
	protected IGxEdit buildDetailUserControl() 
	{
		readMetadata();
		readData();
		
		return buildMap();
	}
	
	protected abstract String getUCName();
	protected abstract IGxEdit buildMap();
		
	private void readMetadata()
	{
		mListAction = (IListAction)get(311);
		mActionInvoker = (ActionInvoker)get(310);
		
		// mItemLayout must be a GridDefinition, or the cast throws ClassCastException.
		GridDefinition layout = (GridDefinition)mItemLayout;
		IDataSourceDefinition dataSourceDef = layout.getDataSource();
		
		mImageAttribute = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(PinAttProperty));
		mImageFieldSpecifier = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(PinAttField));

		mMarkerImage = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(PinImageProperty));
		mShowMyLocation = mControlInfo.optBooleanProperty(ShowMyLocationAttProperty);
		mMyLocationImage = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(PinImageMyLocationProperty));
		
		mGeoLocationAttribute = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(LocationProperty));
		mGeoLocationFieldSpecifier = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(LocationFieldSpecProperty));

		mInitialLocationAttribute = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(InitialLocationProperty));
		mInitialLocationFieldSpecifier = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(InitialLocationFieldSpecProperty));
		
		// Clustering and cluster-size display default to true when the property is absent.
		// CanChooseType defaults to false.
		mClusterLocations = mControlInfo.getBooleanProperty(ClusterLocationsProperty, true);
		mClusterShowSize = mControlInfo.getBooleanProperty(ClusterLocationsSizeProperty, true);
		if (mClusterLocations)
		{
			mClusterImageL1 = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(ClusterImageL1Property));
			mClusterImageL2 = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(ClusterImageL2Property));
			mClusterImageL3 = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(ClusterImageL3Property));
		}
		
		mMapType = mControlInfo.optStringProperty(MapTypeProperty);
		mMapTypeChoose = mControlInfo.getBooleanProperty(MapTypeChooseProperty, false);
		
		mInitialZoomBehavior = mControlInfo.optStringProperty(InitialZoomBehaviorProperty);
		mCenter = mControlInfo.optStringProperty(CenterProperty);
		// A Center of MyLocation sets mCenterMyLocation. A Center of Custom replaces the
		// initial-location attribute and field with the CenterAtt and CenterField values.
		mCenterMyLocation = mCenter.equalsIgnoreCase(CenterMyLocation);
		
		if (mCenter.equalsIgnoreCase(CenterCustom))
		{
			mInitialLocationAttribute = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(CustomCenterAtt));
			mInitialLocationFieldSpecifier = MetadataLoader.getAttributeName(mControlInfo.optStringProperty(CustomCenterField));
		}

		// The grid's data source member decides the location attribute. The structure scan below
		// runs only when the member has no value.
		mGeoLocationAttribute = layout.getDataSourceMember();

		if (!Services.Strings.hasValue(mGeoLocationAttribute))
		{
			Vector itemsVector = dataSourceDef.getStructure().getItems();
			// The loop runs while either name is still missing. Each text item seen meanwhile
			// overwrites the title, so items a:text, b:text, p:geolocation give title b and
			// location p.
			for (int i = 0; i < itemsVector.size() && (mTitleAttribute == null || mGeoLocationAttribute == null); i++)
			{
				DataItem item = (DataItem)itemsVector.elementAt(i);
				String type = item.getDataTypeName().GetDataType();

				if (type.equals("geolocation"))
				{
					mGeoLocationAttribute = item.getName();
				}
				else if (DataTypes.isText(type))
				{
					mTitleAttribute = item.getName();
				}
			}
		}
		
		// The cluster images fall back in a chain. L1 defaults to map_cluster.png, L2 to L1 and L3
		// to L2, so with only L2 set, L3 uses the L2 image.
		if (mClusterLocations)
		{
			if (!Services.Strings.hasValue(mClusterImageL1))
				mClusterImageL1 = "map_cluster.png";

			if (!Services.Strings.hasValue(mClusterImageL2))
				mClusterImageL2 = mClusterImageL1;
						
			if (!Services.Strings.hasValue(mClusterImageL3))
				mClusterImageL3 = mClusterImageL2;
			
		}
	}
	
	private void readData()
	{
		GridDefinition layout = (GridDefinition)mItemLayout;
		IDataSourceDefinition dataSourceDef = layout.getDataSource();

		LayoutController dataInstance = getLayoutController();
		// The layout controller supplies the data for this data source, narrowed to the list for
		// this grid layout.
		mInstancesList = dataInstance.getDataSourceData(dataSourceDef).getListData(layout);

		mMapLocations = new Vector();
		
		// Default pin for every row. A non-empty PinImage overrides it, and a row's own image is
		// applied afterwards.
		String pinImage = "action_marker.png";
		if (Services.Strings.hasValue(mMarkerImage))
			pinImage = mMarkerImage;
		
		double x = 0, y = 0;
		DataItem geoLocationDataItem = null;

		for (int i = 0; i < mInstancesList.size(); i++)
		{
			// En este caso, la data está directamente en el item del entity List
			Entity row = (Entity)mInstancesList.elementAt(i);
			
			// The property key comes from the field specifier, the attribute and the row index,
			// and is reused as the item id of the pin content.
			String geoLocationDataId = getDataId(mGeoLocationFieldSpecifier, mGeoLocationAttribute, i);
			String geoLocPosition = row.optStringProperty(geoLocationDataId);
			
			String geoLocTitle = "";

			if (Services.Strings.hasValue(mTitleAttribute))
				geoLocTitle = row.optStringProperty(mTitleAttribute);
			
			String geoLocImage = "";
			String geoLocImageDataId = getDataId(mImageFieldSpecifier, mImageAttribute, i);
			
			// The test is on the derived key, not on the row's value, so a row with an empty image
			// value keeps the default pin.
			if (Services.Strings.hasValue(geoLocImageDataId))
				geoLocImage = row.optStringProperty(geoLocImageDataId);
				
			// A position that MapLocation cannot parse drops that row silently. It is not
			// counted in the centroid divisor.
			try 
			{
				if (geoLocPosition != null && geoLocPosition.length() > 0)
				{
					MapLocation mapLocation = new MapLocation(geoLocPosition, geoLocTitle);
					mapLocation.setVisible(true);

					// The pin's content wraps the whole row together with the location key, so a
					// selected pin can reach its row data.
					GxListFieldItem value = new GxListFieldItem();
					value.setContent(row);
					value.setItemId(geoLocationDataId);							
					mapLocation.setContent(value);
					
					// The default image is set first. The row image is set second, only when
					// present, so it takes precedence.
					mapLocation.setPinImage(pinImage, true);
					if (Services.Strings.hasValue(geoLocImage))
						mapLocation.setPinImage(geoLocImage, false);
						
					mMapLocations.addElement(mapLocation);
					
					// Sums are kept as doubles of the universal positions and divided later by the
					// number of located pins.
					x += mapLocation.getUniversalPosition().x;
					y += mapLocation.getUniversalPosition().y;
				}
			} catch (Exception ex) { }
			
		}
		
		// Calculo el centro geometrico, en caso de no serme dada una posicion inicial, o no tener locacion inicial.
		if (mInstancesList.size() > 0)
		{
			// The centroid divides by the located pins only, so rows with no position or whose
			// MapLocation construction threw do not shift the center. For example, two rows at
			// x=100 and x=300 plus one empty row give x=(100+300)/2=200.
			int xx = (int)(x /(double) mMapLocations.size());
			// If rows exist but none gave a location, the division is 0.0/0.0, which is NaN, and
			// the int cast makes it 0. The center is then universal point (0,0).
			int yy = (int)(y / (double)mMapLocations.size());
			// The center MapLocation has a null position string and an empty title, and is placed
			// only through its universal point.
			mGeometricCenterLocation = new MapLocation(null, "");
			mGeometricCenterLocation.setFromUniversalPosition(new XYPoint(xx, yy));
		}

		// Init position
		if (Services.Strings.hasValue(mInitialLocationAttribute))
		{
			// Obtené la MergedEntity que esté mostrando el layout (entity principal)
			MergedEntity mergedEntity = dataInstance.getMergedDataEntity();
			// With no merged entity, the initial location falls back to the geometric center
			// below.
			if (mergedEntity != null)
			{
				String initialPos = mergedEntity.optStringProperty(mInitialLocationAttribute);
				if (Services.Strings.hasValue(initialPos))
				{
					try 
					{ 
						// A position that does not parse is ignored. mShowInitialLocation then
						// stays false and the geometric center is used.
						mInitialLocation = new MapLocation(initialPos, "Initial Position"); 
						mShowInitialLocation = true;
					} catch (Exception ex) { }
				}
			}
		}

		// si no tengo posicion incial, utilizo el centro geometrico.
		if (mInitialLocation == null)
		{
			// When the list is empty this is still null, so buildMap must handle a null initial
			// location.
			mInitialLocation = mGeometricCenterLocation;
		}

	}	

	/**
	 * Adds the field's top to the top of each enclosing manager up to the root. A field at 10
	 * inside a manager at 40, inside a root at 0, gives 50.
	 */
	protected int getFieldTop(Field item)
	{
		// Calculate the position of the field on the screen.
		int yOffset = item.getTop();

		Manager itemCtrl = item.getManager();
		while (itemCtrl != null)
		{
			yOffset += itemCtrl.getTop();
			itemCtrl = itemCtrl.getManager();
		}

		return yOffset;
	}
}
