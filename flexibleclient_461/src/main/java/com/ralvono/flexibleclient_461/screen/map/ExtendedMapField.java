/*
 * Extends the BlackBerry MapField to draw a Vector of MapLocation markers, track a selected
 * location and the device's own location, and act as a themed form control through IGxThemeField.
 * The constructor stores the locations, loads the cursor, selected-marker and stub images, then
 * resets and toggles the map and starts a geolocation provider. That provider is kept in a static
 * field, so it is shared by every instance. The public surface covers zoom and pan handling,
 * painting and layout, converting map positions to field positions, and the GX value, theme,
 * caption and visibility accessors that form screens use.
 */
package com.ralvono.flexibleclient_461.screen.map;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.actions.apiactions.ApiGeolocation;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.controls.WebDataCallback;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;
import com.ralvono.flexibleclient_461.utils.IMapField;
import com.ralvono.flexibleclient_461.utils.ImageLoader;

import java.util.Vector;

import javax.microedition.location.Coordinates;

import net.rim.device.api.lbs.MapField;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.ContextMenu;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.XYPoint;

public class ExtendedMapField  extends MapField implements IMapField, IGxThemeField
{
	protected static final int INITIAL_ZOOM = 2;
	
	protected static final double MARGIN_OF_ERROR = .00001;

	// GX properties
	protected String mFieldId;		
	protected GxControlLayoutData mControlLayoutData;
	protected Object mContent;
	/**
	 * Starts as an empty callback rather than null, so the field has an actions object before one
	 * is assigned.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected ThemeClassDefinition mClassDefinition;
	/**
	 * Fields start visible and enabled until told otherwise.
	 */
	protected boolean mVisible = true;
	protected boolean mEnabled = true;
	protected IListAction mListAction;
	protected ActionInvoker mActionInvoker;
	protected GridDefinition mGridDefinition;
	protected int mHeight, mWidth;

	// General class variables
	protected MapLocation mInitialLocation;
	/**
	 * The device's own position, kept apart from the list of map locations.
	 */
	protected MapLocation mMyLocation;
	/**
	 * The location currently chosen on the map; it is null until one is selected.
	 */
	protected MapLocation mSelected;
	protected int mInitialZoom;
	protected EncodedImage mStubPin;
	/**
	 * mCursorPointer and mSelectedMarker are loaded in the constructor; mMyLocationMarker is not
	 * set there.
	 */
	protected Bitmap  mCursorPointer, mSelectedMarker, mMyLocationMarker;
	/**
	 * Either the caller's Vector, assigned directly and so shared with the caller, or a new one
	 * built by the constructor.
	 */
	protected Vector mMapLocations;	
	protected boolean mIsMapSelected;
	protected boolean mFocus, mShowLabels;
	
	/**
	 * Static and reassigned by every constructor call, so it holds the provider started by the
	 * most recently created field.
	 */
	private static ApiGeolocation mGeolocationApi;

	protected ImageLoader mImageLoader;

	/**
	 * Public and mutable, so other classes can read and change it directly.
	 */
	public boolean mHandleTap;
	
	//Storage for menu items	
	protected MenuItem _zoomIn = new MenuItem("Zoom In (+)", 20110, 11) 
	{
		public native void run();
	};

	protected MenuItem _zoomOut = new MenuItem("Zoom Out (-)", 20111, 13) 
	{
		public native void run();
	};
	
	private MenuItem _toggleMapItem = new MenuItem("Toggle Map", 200, 10) 
	{
		public native void run();
	};
		
	/**
	 * The label is looked up through MyApplication when the field is created, not when the menu
	 * opens.
	 */
	private MenuItem _gpsPositionItem = new MenuItem(MyApplication.getString(AppStringsResource.MAP_MY_LOCATION), 190, 10)
	{

		public native void run();
	};

	/**
	 * Starts at zero, so the first navigation event is compared against a time of zero.
	 */
	private int lastNavTime = 0;
	private boolean mIsPainting;
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;

	 /**
	  * The marker image named by markerImage becomes the selected-location bitmap. A null
	  * mapLocations is replaced by a new list.
	  */
	 public ExtendedMapField(MapLocation initialLocation, String markerImage, Vector mapLocations) 
	 {
		 super(3476778976754532352L);
		
		mInitialLocation = initialLocation;
		mMapLocations = mapLocations;
		
		// Both bitmaps come from the application's default image loader, which is stored for later
		// use by the field.
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
		mCursorPointer = mImageLoader.GetFromResources("map_pointer.png").getBitmap();		
		mSelectedMarker = getMarkerImage(markerImage).getBitmap();
					 
		// Only a null argument gets a new Vector, which holds the initial location when one
		// exists. For example, passing null and a location gives a one-element list, and passing
		// null twice gives an empty list.
		if(mapLocations == null)
		{
			mMapLocations = new Vector();
			if(initialLocation != null)
				mMapLocations.addElement(initialLocation);
		}
		
		// Load stub and resize for map.
		// For now it is 15x15 px exactly.
		mStubPin  = ImageLoader.resizeFile(mImageLoader.GetStub(), 15, 15);
		
		// These calls come after the locations and images are assigned, so they work on the final
		// list and bitmaps.
		resetMap();
		toggleMap(); 
		// Starting the provider is the constructor's last step, and it overwrites the static
		// provider shared by all instances.
		mGeolocationApi = ApiGeolocation.startLocationProvider();
					
	}
	
	 public native void setPreferredSize(int width, int height);
	 private native EncodedImage getMarkerImage(String imageName);
	 private native MapLocation getCenter();	
	 
	public native int getClosestIndex(Coordinates pressedCoord);	
	protected native boolean selectOnMap(MapLocation loc);
	protected native void openInfoScreen(MapLocation info, int index);
	protected native void makeContextMenu(ContextMenu contextMenu);
	public native void resetMap();
	private native void toggleMap();
	
	public native void activatePan();
	public native boolean keyChar(char character, int status, int time);
	
	// for buttons	
	public native void zoomIn();	
	public native void zoomOut();	
	private native void zoom(int mode);

	public native boolean navigationMovement(int deltaX, int deltaY, int status, int time);	
	protected native void onUnfocus();
	protected native void onFocus(int direction);
	protected native XYPoint getImageRelativePosition(Bitmap image, MapLocation location);	
	
	public native void paint(Graphics graphics);

	protected native void layout(int width, int height);	 
				
	public native void displayLocation(int index);
	public native int checkForLocation(MapLocation loc);
	public native void showLabels(boolean show);
	
	protected native void debug(String str)	;
	protected native boolean navigationClick(int status, int time);
	
	public native void convertWorldToField(MapLocation selected, XYPoint midPoint, MapLocation center, int radius);
	public native boolean isValidPosition(XYPoint position);
	public native XYPoint getRelativeCenter();
			
	public native void  setReverseZoom(int reverse);
	public native int getReverseZoom();
	public native void startMapAtMyLocation(MapLocation selected, String markerFile);	
	public native void startMapAtPosition(MapLocation selected, String markerFile);	
	
	private native void setInitialZoomBehavior(String markerFile);
	
	private native void centerMyLocation(boolean initial, boolean centerMap, MapLocation loc);
	
	public native void updateMap(MapLocation loc, int colorInt);
	
	// GX Methods
	public native Field getField();
	public native void setGxFieldActions(GxFieldActionsCallback actions);
	public native String getGxId();
	public native void setGXId(String gxId);
	public native GxControlLayoutData getControlLayoutData();
	public native void setControlLayoutData(GxControlLayoutData controlLayout);	
	public native String getGx_Value();
	public native void setGx_Value(String Value);		
			
	public native void setCaptionField(IGxThemeField field);
	public native void setCaption(String caption);
	public native void applyTheme(ThemeClassDefinition theme);	
	
	public native void applyTheme(ThemeClassDefinition baseLabel, int controlType);
	public native void setPropertyValue(String propName, Object val);			
	public native void setVisible(boolean visibility);	
	public native boolean getVisibility();	
	public native void setEditable(boolean editable);		
	public native void setCellField(IGxThemeField field);

	public native void setListAction(IListAction listAction, ActionInvoker invoker, GridDefinition grid);
	public native void setShowMyLocation(boolean show, String pin);
	private native void trackMyPosition();
	
	// Callback for downloading a picture for the location at mPicIndex
	static class PictureDownloader implements WebDataCallback
	{
		/**
		 * Index of the location whose picture this callback is fetching.
		 */
		protected int mPicIndex;		
		/**
		 * Starts false, so a new downloader counts as idle until setDownloading is called.
		 */
		protected boolean mIsDownloading = false;
		
		public PictureDownloader(int picIndex)
		{
			mPicIndex = picIndex;			
		}
		
		public native void callback(String fileName);
		public native void callback(final EncodedImage encodedData);
		public native int getExpectedHeight();	
		public native int getExpectedWidth();
		public native int getDisplayType();
		public native boolean equals (Object o);		
		public native void setDownloading(boolean isDownloading);
		public native boolean isDownloading();
		public native boolean updateOnFail();
	}	
}
