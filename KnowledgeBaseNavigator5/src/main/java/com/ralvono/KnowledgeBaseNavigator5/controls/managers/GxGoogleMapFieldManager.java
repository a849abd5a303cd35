/*
 * Shows a downloaded static map image with tappable pins and cluster markers, and lets the user
 * pan, zoom and switch between road and satellite maps. Every map change goes through updateMap,
 * which builds the image URL, starts the download and arms a timeout; updateMapDownloaded then
 * either opens a retry screen or, on the event thread, stores the new center and rebuilds the
 * field list with the map image as field 0. Layout then runs in two passes: the first starts a
 * worker that projects locations to pixels, clusters them and queues pin fields, and the second
 * places each pin using mMarkerPositions, whose order matches fields 1 onward. mIsMapSelected
 * switches key and trackball input between panning the map and moving focus among pins.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiGeolocation;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenMovementDelegate;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapMarker;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.IMapField;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator5.utils.MapUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.location.Coordinates;
import javax.microedition.location.QualifiedCoordinates;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.util.Comparator;
import net.rim.device.api.util.SimpleSortingVector;
import net.rim.device.api.ui.Screen;

/**
 * Once a download has completed, field 0 is the map image and field i, for i of 1 or more, is the
 * pin for mMarkerPositions element i-1; sublayout and navigationMovement rely on this pairing.
 */
public class GxGoogleMapFieldManager extends GxFieldManager implements IScreenMovementDelegate, IMapField
{

	protected IListAction mListAction;
	protected ActionInvoker mActionInvoker;
	protected GridDefinition mGridDefinition;
	
	private static final int MOVE_UP = 0;
	private static final int MOVE_DOWN = 1;
	private static final int MOVE_LEFT = 2;
	private static final int MOVE_RIGHT = 3;
	
	/**
	 * Marker-type thresholds set by setLocations and used by getPin(MapMarker) to choose one of
	 * the three cluster images.
	 */
	private int	 CLUSTER_M1_COUNT; // 1/4
	private int  CLUSTER_M2_COUNT; // 1/2
	private int	 CLUSTER_M3_COUNT; // Full

	private String mClusterImageL1;
	private String mClusterImageL2;
	private String mClusterImageL3;
	protected boolean mClusterLocations;
	protected boolean mClusterShowSize;
	private String mMapServerUrl;
	private String mMyLocationImage;
	private String mPreviousUrl;
	private ImageLoader mImageLoader;

	String mMapType;

	private static ApiGeolocation mGeolocationApi;
	
	/**
	 * True while the map itself has focus, so arrow and trackball input pan the map; false while
	 * input moves focus among the pin fields.
	 */
	protected boolean mIsMapSelected;
	WebBitmapField mMapImageField;
	/**
	 * Guards mMapImageField, which is replaced on the caller's thread and read by the download
	 * callback and the timeout timer thread.
	 */
	Object mImageLock = new Object();

	
	private Vector	 mMapLocations;
	/**
	 * Markers for the current map, kept sorted by on-screen y through mMarkerComparator; element
	 * i-1 belongs to field i.
	 */
	private SimpleSortingVector mMarkerPositions;
	private Comparator mMarkerComparator;
	private MapLocation mInitialLocation;
	private MapLocation mMyLocation;

	private int mInitialZoom;

	
	/**
	 * Center of the map in the universal pixel space at the current zoom, cached by
	 * setCenterLocation and used for every pixel and world conversion.
	 */
	private int mCenterUniversalX;
	private int mCenterUniversalY;
	
	private int mHeight;
	private int mWidth;
	
	
	/**
	 * True until pins for the current map image have been added; it selects which of the two
	 * sublayout passes runs.
	 */
	private boolean mFirstLayout = true;
	/**
	 * Set between a successful download and the event-thread update of the center, so updateMap
	 * discards requests made in that window.
	 */
	private boolean mIsUpdatingCenter;
	private MapCenter mCurrentCenter;

	private boolean mEnableMapTypes;
	private boolean mFirstImageDownloaded;
	/**
	 * Set by onUndisplay; updateMapDownloaded does nothing once it is true.
	 */
	private boolean mScreenClosed;
	protected GxGoogleMapFailScreen mLastErrorScreen;

	/**
	 * Milliseconds before the timeout task checks whether the map image has arrived.
	 */
	protected int mTimeOut = 10000; 
	public BaseSimpleScreen mCurrentScreen;
	/**
	 * True from the first sublayout pass until the pins are added, so a second layout call does
	 * not start another marker worker.
	 */
	private boolean mAddingLocations;

	public GxGoogleMapFieldManager(MapLocation initialLocation, String mapServerUrl)
	{
		super(3460259849634316288L);
		mMapServerUrl = mapServerUrl;
		mWidth = Display.getWidth();
		mHeight = Display.getHeight();
		mFirstImageDownloaded = false;
		mScreenClosed = false;
		mIsMapSelected = false;
		mMapType = "roadmap";

		mPreviousUrl = "";
		mInitialLocation = initialLocation;
		
		// The initial location is drawn as visible from the start; setVisibleLocation recomputes
		// visibility for the listed locations later.
		if(mInitialLocation != null) mInitialLocation.setVisible(true);

		// Starts at zoom 17 so conversions have a center before any map has been downloaded.
		this.setCenterLocation(mInitialLocation, 17);
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();

		// Instantiate the Geolocation API as an external object, falling back to the default implementation.
		if (mGeolocationApi == null)
		{
			try
			{
				mGeolocationApi = (ApiGeolocation)MyApplication.getInstance().getExtensionUtils().CreateExternalObject("geolocationapi");
			}
			catch (Exception e)
			{
			}
		    
			if (mGeolocationApi == null)
		    	mGeolocationApi = new ApiGeolocation();
		}
		
		// Orders markers by the y pixel of their center, so the sorted vector lists pins from top
		// to bottom.
		mMarkerComparator = new Comparator() {
			public int compare(Object o1, Object o2) {
				try {
					MapMarker ml1 = (MapMarker)o1;
					MapMarker ml2 = (MapMarker)o2;

					return ml1.mMarkerCenter.y - ml2.mMarkerCenter.y;
				} 
				catch (Exception e) { }
				// An object that is not a MapMarker, or a marker without a center, throws inside
				// the try and is treated as equal.
				return 0;
			}
		};

	}

	public void startMapAtMyLocation(MapLocation initialLocation, String initialZoom)
	{
		debug("Center My Location");
		
		// Must run before showMyLocation, which reads mInitialZoom to choose between smart and
		// show-all zoom.
		setInitialZoomBehavior(initialZoom);

		// Kept as the fallback center when no position can be read.
		mInitialLocation = initialLocation;
		// Update center as soon as the coordinates are returned.
		showMyLocation(false, true, true, mInitialLocation);
	}

	public void startMapAtPosition(MapLocation myLocation, String initialZoom)
	{
		debug("Center Position");

		setInitialZoomBehavior(initialZoom);
		
		// Clears the update guard and cancels any running download, because updateMap discards a
		// request while either is active.
		mIsUpdatingCenter = false;
		synchronized (mImageLock) 
		{
			if ((mMapImageField != null) && (mMapImageField.isDownloading())) {
				mMapImageField.cancelDownload();
			}
		}

		// mInitialZoom of 1 selects the smart zoom around the given location; any other value uses
		// the smallest zoom that shows all locations.
		if (mInitialZoom == 1)
			this.updateMap(myLocation, getSmartZoom(myLocation));	
		else
			this.updateMap(myLocation, getShowAllMinZoom(myLocation));
	}

	private void setInitialZoomBehavior(String initialZoom)
	{
		mInitialZoom = MapUtils.getZoomType(initialZoom);
	}
	
	public boolean moveScreenFocus(int arrowUp, int halfRelative, int fullRelative)
	{
		// Returns false in item mode so the screen handles the movement itself; in map mode
		// MOVE_UP (0) is passed as dx, so the direction comes from arrowUp alone.
		if (!mIsMapSelected)
		{
			return false;
		}
		else
		{
			handleMapNavigationMovement(MOVE_UP, arrowUp, halfRelative, fullRelative);
			return true;
		}
	}

	public boolean screenNavigationMovement(int dx, int dy, int halfRelative,
			int fullRelative) 
	{
		if (!mIsMapSelected)
		{
			return false;
		}
		else
		{
			handleMapNavigationMovement(dx, dy, halfRelative, fullRelative);
			return true;
		}
	}

	
	/**
	 * Swaps the mode toggle in the screen menu so it offers only the mode that is not active; both
	 * items are removed first so neither is added twice.
	 */
	private void setIC()
	{
		if (mCurrentScreen != null)
		{
			((MainScreen)mCurrentScreen).removeMenuItem(mToggleMap);
			((MainScreen)mCurrentScreen).removeMenuItem(mToggleItems);
			if (mIsMapSelected)
			{
				((MainScreen)mCurrentScreen).addMenuItem(mToggleItems);
			}
			else
			{
				((MainScreen)mCurrentScreen).addMenuItem(mToggleMap);				
			}
		}
		
	}

	public void setCurrentScreen(BaseSimpleScreen currentScreen)
	{
		mCurrentScreen = currentScreen;
		// Routes the screen's movement events back to moveScreenFocus and
		// screenNavigationMovement.
		mCurrentScreen.setMovementDelegate(this);
		setIC();
	}

	public void setLocations(Vector mMapLocations){
		this.mMapLocations = mMapLocations;

		// Derives the cluster thresholds from the location count: with 10 locations M3 is 11, M2
		// is 11/2 = 5 and M1 is 5/2 = 2.
		CLUSTER_M3_COUNT = mMapLocations.size() + 1;

		CLUSTER_M2_COUNT = CLUSTER_M3_COUNT / 2;

		CLUSTER_M1_COUNT = CLUSTER_M2_COUNT / 2;

	}
	public int getZoom(){
		// Requires mCurrentCenter, which the constructor always creates through setCenterLocation.
		return mCurrentCenter.mZoom;
	}

	
	public int getReverseZoom()
	{
		return getZoom();
	}
	
	public MapLocation getCenterLocation(){
		return mCurrentCenter.mCenterLocation;
	}

	private void setCenterLocation(MapLocation location, int zoom){

		// Lazily creates the holder; later calls only overwrite zoom and location.
		if (mCurrentCenter == null) mCurrentCenter = new MapCenter();

		mCurrentCenter.mZoom = zoom;
		mCurrentCenter.mCenterLocation = location;

		// A null location leaves the universal center at 0,0.
		mCenterUniversalX = 0;
		mCenterUniversalY = 0;

		if(mCurrentCenter.mCenterLocation != null){
			mCenterUniversalX = MapUtils.LonToX(mCurrentCenter.mCenterLocation.getLongitude());
			mCenterUniversalY = MapUtils.LatToY(mCurrentCenter.mCenterLocation.getLatitude());
		}
	}

	public int getSmartZoom(MapLocation myLocation){
		return MapUtils.getSmartZoom(myLocation, mMapLocations, this);
	}
	public int getShowAllMinZoom(MapLocation myLocation){
		return MapUtils.getShowAllMinZoom(myLocation, mMapLocations, this);
	}
	
	public void setSize(int width, int height){
		// A zero width or height keeps the previous value, which starts as the display size.
		if (width != 0) {
			mWidth = width;
		}
		if (height != 0) {
			mHeight= height;
		}
	}

	private WebBitmapField getPin(MapLocation loc)
	{

		String pinImage = loc.getPinImage();

	  	// Locations with a pin image get a 30 by 30 pin loaded from its URL; the rest get a
	  	// placeholder icon with extra spacing.
	  	if (Services.Strings.hasValue(pinImage))
		{
	  		String pinImageUrl = loc.getPinImageUrl();
			WebBitmapField pinField = new WebBitmapField(pinImageUrl, pinImage, mImageLoader, false, true, Field.FOCUSABLE);
			pinField.setFixedSize(30, 30, 4);
			pinField.StartDownload();
			return pinField;
		}
	  	else
	  	{
			WebBitmapField myField = new WebBitmapField("", "no_image_icon.png", mImageLoader, false, true, Field.FOCUSABLE);
			myField.setFixedSize(30, 30, 4);
			myField.StartDownload();
			myField.setSpace(4, 4);
			return myField;
		}
	}

	private WebBitmapField getPin(final MapMarker marker)
	{
		WebBitmapField mf;

		// A marker made for a single visible location already carries its pin; only markers
		// without an image are treated as clusters here.
		mf = marker.getMarkerImage();
		if (mf != null)
		{
			return mf;
		}
		else
		{
			String mClusterImage = this.mClusterImageL3;

			int markerType = marker.getMarkerType();
			
			// Chooses the cluster image by marker type against the thresholds: with M1 = 2 and M2
			// = 5, type 1 uses image L1, type 4 uses L2, and type 5 or more keeps L3.
			if (markerType < CLUSTER_M1_COUNT)
				mClusterImage = this.mClusterImageL1;
			else if (markerType < CLUSTER_M2_COUNT)
				mClusterImage = this.mClusterImageL2;
				
		  	String url = Services.Resources.getImageUri(mClusterImage);
			final WebBitmapField pinField = new WebBitmapField(url, mClusterImage, mImageLoader, false, true, Field.FOCUSABLE);
			pinField.setFixedSize(60, 60, 4);
			pinField.StartDownload();

			// When enabled, the pin shows how many elements the cluster holds.
			if (mClusterShowSize)
				pinField.setText(marker.elements.size() + "", 0);

			// Clicking a cluster zooms in on it instead of opening an info screen.
			pinField.setGxFieldActions(new GxFieldActionsCallback() {

				public boolean navigationClick(int status, int time)
				{
					zoomMarker(marker);
					return true;
				}
			});
			return pinField;
		}

	}

	protected void zoomMarker(MapMarker marker) 
	{
		// Converts the cluster's pixel center back to a world location and zooms one step in,
		// limited by getMaxZoom.
		this.updateMap(convertFieldToWorld(marker.mMarkerCenter), getNextZoom(1));
	}


	private boolean isVisiblePin(int focusIndex) 
	{

		// Safe index handling
		if ((focusIndex > 0) && (focusIndex - 1 < mMarkerPositions.size()))
		{
			// Pin fields are added only for markers placed on screen, so each one is visible.
			return true;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Runs on the worker thread started by sublayout and rebuilds the marker list for the current
	 * center and zoom; UI changes are posted with invokeLater.
	 */
	private void setVisibleLocations(final int width, final int height)
	{
		// The removal of the old pins is queued before the pins are added at the end, so on the
		// event thread the stale fields are gone first and the map at index 0 stays.
		debug("[2] Clean markers and calculate visibility and clusters.");

		((Application)MyApplication.getInstance()).invokeLater(new Runnable() {

			@Override
			public void run() {
				// Remove previous controls (keep map)
				if (getFieldCount() > 1)
					 deleteRange(1, getFieldCount() - 1);
			}

	    });

		try
		{
			Vector mVisibleMarkerPositions = new Vector();
			// A fresh sorted vector each time, so markers are ordered by y as they are inserted.
			mMarkerPositions = new SimpleSortingVector();
			mMarkerPositions.setSortComparator(mMarkerComparator);
			mMarkerPositions.setSort(true);
	
			// Clustering applies only when enabled and the zoom is below 17; at 17 or more every
			// visible location gets its own pin.
			boolean clusterLocation = (mClusterLocations && mCurrentCenter.mZoom < 17);
	
			if (!clusterLocation){
				// Without clustering both names refer to the same sorted vector, so visible
				// markers go straight into mMarkerPositions.
				mVisibleMarkerPositions = mMarkerPositions;
			}
	
			for(int i = 0; i < mMapLocations.size(); i++){
				MapLocation myLoc = (MapLocation)mMapLocations.elementAt(i);
				setVisibleLocation(mVisibleMarkerPositions, myLoc, i, width, height);
			}
	
			if (clusterLocation) 
			{
				// With clustering, markers were collected in an unsorted vector and
				// MapUtils.clusterMarkers merges them into mMarkerPositions.
				MapUtils.clusterMarkers(mVisibleMarkerPositions, mMarkerPositions);
			}
	
			if (mMyLocation != null)
			{
				mMyLocation.setPinImage(mMyLocationImage, true);
				// My location is added after clustering, with index -1, so it is never merged into
				// a cluster and its click shows accuracy instead of an info screen.
				setVisibleLocation(mMarkerPositions, mMyLocation, -1, width, height);  // Do not cluster my location.
			}
		}
		catch(Exception e)
		{
			debug("Exception in markers process.");
			// An exception only stops the loop early; the markers collected so far are still added
			// below.
			debug(e.getClass().getName());
		}
		
		((Application)MyApplication.getInstance()).invokeLater(new Runnable() {

			@Override
			public void run() {

				// Adds one pin field per marker in sorted order, which keeps field i paired with
				// marker i-1 for the second layout pass.
				for(int i = 0; i < mMarkerPositions.size(); i++){
					MapMarker marker = (MapMarker)mMarkerPositions.elementAt(i);
					GxGoogleMapFieldManager.this.add(getPin(marker));
				}
				// Clearing the flag makes the next sublayout run the positioning pass instead of
				// starting another worker.
				mFirstLayout = false;
				mAddingLocations = false;
				
				debug("Force layout update.");
				
				GxGoogleMapFieldManager.this.updateLayout();
			}

	    });
	
	}

	private void setVisibleLocation(Vector mVisibleMarkerPositions,
			MapLocation myLoc, int index, final int width, final int height) 
	{
		XYPoint xy = new XYPoint();

		// Projects the location into pixels of a field of the given size around the cached
		// universal center.
		this.convertWorldToField(myLoc, xy, width, height);
		
		// Every location is hidden first and only marked visible again if its pixel lies inside
		// the field.
		myLoc.setVisible(false);
		
		if (MapUtils.isValidPosition(xy, width, height))
		{
			// A new marker instance for each visible location.
			MapMarker marker = new MapMarker(xy);
			marker.setMarkerImage(getPin(myLoc));

			// The index is the position in mMapLocations, or -1 for my location.
			addIconAction(marker.getMarkerImage(), myLoc, index);
			
			myLoc.setVisible(true);

			mVisibleMarkerPositions.addElement(marker);
		}
	}
	

	private void addIconAction(WebBitmapField pinField, final MapLocation loc,
			final int index) 
	{
		// Index -1 marks the my-location pin, whose click shows a message instead of opening an
		// info screen.
		if (index == -1)
		{
			pinField.setGxFieldActions(new GxFieldActionsCallback() {
	
				public boolean navigationClick(int status, int time)
				{
					// Show accuracy info
					StringBuffer sb = new StringBuffer(MyApplication.getString(AppStringsResource.MAP_MY_LOCATION_TEXT));
					// Content holds the raw coordinates stored by showMyLocation; the accuracy in
					// metres is appended only when it is not NaN.
					if (loc.getContent() != null)
					{
						float accuracy = ((QualifiedCoordinates)loc.getContent()).getHorizontalAccuracy();
						if (!StringUtil.mNAN.equals(new Float(accuracy)))
						{
							sb.append(" (");
							sb.append(accuracy);
							sb.append(" m)");			
						}
					}

					Dialog.inform(sb.toString());
					
					return true;
				}
			});
	
		}
		else
		{
		
			pinField.setGxFieldActions(new GxFieldActionsCallback() {
	
				public boolean navigationClick(int status, int time)
				{
					// Other pins open the info screen for their location and list index.
					openInfoScreen(loc, index);
					return true;
				}
			});
		}
	}

	protected void openInfoScreen(MapLocation loc, int index) {
		// The info screen gets the grid definition, action invoker and list action set through
		// setListAction.
		GxGoogleMapInfoScreen mapInfoScreen = new GxGoogleMapInfoScreen(new GxVerticalFieldManager(), this.mGridDefinition, loc, index, mActionInvoker, mListAction, Screen.DEFAULT_CLOSE);
		((UiApplication)MyApplication.getInstance()).pushScreen(mapInfoScreen);
	}

	/**
	 * Lays out in two passes once a map image exists: the first starts the marker worker, the
	 * second places the map at 0,0 and each pin around its marker center.
	 */
	protected void sublayout(int width, int height)
	{

		debug("Called layout.");

		// The extent never exceeds the size the map image was requested at.
		if(mWidth < width) width = mWidth;
		if(mHeight < height) height = mHeight;

		if (mFirstImageDownloaded) // En los casos que se necesita saber el tamano de la imagen primero.
		{
			debug("First Image Downloaded.");
			if (mFirstLayout)
			{
				// En los casos de layout de Markers, se necesita el layout del mapa para poder calcular label horizontals
				// y elevaciones verticales.
				// Es acceptable hacer algun tipo de update extra.

				debug("First Layout.");
				// Only one worker is started per map; later layout calls during the first pass
				// fall through to setExtent.
				if (!mAddingLocations)
				{	
					debug("Called layout but controls still missing.");

					mAddingLocations = true;
					final int fWidth = width;
					final int fHeight = height;
					Runnable myThread = new Runnable(){
						public void run() {
							setVisibleLocations(fWidth, fHeight);
						}
					};
					// Marker projection and pin creation run off the event thread; the worker
					// posts its field changes back with invokeLater.
					Thread thread = new Thread(myThread);
					thread.start();
				}
			}
			else
			{

				debug("Finally... adding map and markers.");
				
				if (this.getFieldCount() > 0)
				{

					Field field1 = this.getField(0);
					this.layoutChild(field1, width, height);
					this.setPositionChild(field1, 0, 0);

					Field field2 = null;

					for (int i = 1; i < this.getFieldCount(); i++){

						field2 = this.getField(i);

						int first = 0;
						int second = 0;
						
						// Field i takes marker i-1, which holds because setVisibleLocations adds
						// one field per marker in the same order.
						MapMarker mPair = (MapMarker)mMarkerPositions.elementAt(i-1);
						int third = mPair.radius;
						int fourth = mPair.radius;
						int ovalRadiusX = third * 2;
						int ovalRadiusY = ovalRadiusX;
						int markerType = mPair.getMarkerType();
						// Marker types 0 and 1 are anchored by their bottom edge: with radius 15
						// and center (100, 200) the field goes to (85, 170), 30 by 30, ending at y
						// 200; other types are centered, at (85, 185).
						if (markerType == 0 || markerType == 1)
							fourth = ovalRadiusY;
						
						first = mPair.mMarkerCenter.x - third;
						second = mPair.mMarkerCenter.y - fourth;
						
						// Pins near the right or bottom edge are shrunk so they do not extend past
						// the extent.
						if (first + ovalRadiusX > width)
							ovalRadiusX = width - first;

						if (second + ovalRadiusY > height)
							ovalRadiusY = height - second;

						this.layoutChild(field2, ovalRadiusX, ovalRadiusY);
						this.setPositionChild(field2, first, second);
					}

		        }
		
				// Restores focus for the active mode: the map in map mode, otherwise the first
				// pin.
				if (mIsMapSelected)
					setMapFocus();
				else
					setItemFocus(1);
		
			}
		}
		else
		{
			debug("First Image Not Downloaded.");
		}

		// Also runs before the first image arrives, so the manager still takes its size while
		// empty.
		this.setExtent(width, height);
	}

	/**
	 * Runs on the event thread after a successful download: replaces all fields with the new map
	 * image and forces the first layout pass again.
	 */
	private void updateMapOnImageDownload()
	{
		debug("Prapare screen layout update for new map.");
		
		// The selection mode is saved and restored around rebuilding the field list.
		boolean wasMapSelected = mIsMapSelected;

		mIsMapSelected = false;
		this.deleteAll();
		synchronized (mImageLock) 
		{
			this.add(mMapImageField);
		}
		mFirstLayout = true;
		mAddingLocations = false;
		
		mIsMapSelected = wasMapSelected;
		// From now on sublayout performs the marker passes instead of only setting its extent.
		mFirstImageDownloaded = true;

		debug("Force layout update.");
		this.updateLayout();
	}

	private void setItemFocus(int controlIndex)
	{
		// Ignores indices with no field, for example a map without pins.
		if (this.getFieldCount() > controlIndex)
			this.getField(controlIndex).setFocus();
	}
	
	private void setMapFocus() 
	{
		setItemFocus(0);
	}

	public boolean keyChar(char character, int status, int time) 
	{
		// 'i' or 'l' zooms in, 'o' zooms out, and the line-feed character (10) toggles between map
		// and item mode; any other key goes to the superclass.
		if ((character == 'i') || (character == 'l'))
		{
			this.zoomIn();
			return true;
		}
		else if (character == 'o') 
		{
			this.zoomOut();
			return true;
		}
		else if (character == (char)10)
		{
			this.toggleMap();
			return true;
		}

		return super.keyChar(character, status, time);
	}

	protected void moveFocus(int dx, int dy, int status, int time)
	{
		// In map mode two-axis focus moves are swallowed; panning is handled by
		// navigationMovement.
		if (!mIsMapSelected)
		{
			super.moveFocus(dx, dy, status, time);
		}
	}
	
	protected int moveFocus(int dy, int status, int time) 
	{
		if (!mIsMapSelected)
		{
			int activeIndex;

			activeIndex = super.moveFocus(dy, status, time);

			// In item mode focus must not rest on the map: moving up onto it reports -1, and
			// moving down onto it jumps to the first pin.
			if (this.getFieldWithFocusIndex() == 0)
			{
				if (dy < 0)
				{
					activeIndex = -1;
				}
				else if (this.getFieldCount() > 1)
				{
					this.getField(1).setFocus();
				}
			}

			return activeIndex;
		}
		else
		{
			// In map mode the vertical movement pans the map and dy is returned unchanged.
			handleMapNavigationMovement(0, dy, status, time);
			return dy;
		}
	}
	
	public void zoomIn(){
		debug("Zoom in");
		zoom(1);
	}

	public void zoomOut(){
		debug("Zoom out");
		zoom(-1);
	}

	private void zoom(int step){
		this.updateMap(getCenterLocation(), getNextZoom(step));
	}
	/**
	 * Clamps the next zoom to getMinZoom..getMaxZoom: zoom 19 plus 1 stays 19, and zoom 1 minus 1
	 * stays 1.
	 */
	private int getNextZoom(int step){

		if (step < 0)
		{
			return Math.max(getZoom() + step, getMinZoom());	
		}
		else
		{
			return Math.min(getZoom() + step, getMaxZoom());
		}
	}
	
	 protected boolean navigationMovement(int dx, int dy, int status, int time)
	 {
		if (mIsMapSelected)
		{
			return handleMapNavigationMovement(dx, dy, status, time);
		}
		else
		{
			// In item mode focus steps one field per unit of movement, first vertically by dy and
			// then horizontally by dx, from the focused field.
			int focusIndex = this.getFieldWithFocusIndex();
 
			int i = (dy > 0) ? 1 : -1;
			int count = Math.abs(dy);
			for (int j = 0; j < count; j++) 
			{
				focusIndex += i;
				
				// Reaching the map (index 0) or going past the last field returns false, leaving
				// the movement unhandled by this manager.
				if (focusIndex <= 0 || focusIndex >= this.getFieldCount()) return false;
					
				Field bf = this.getField(focusIndex);
				// Fields that cannot take focus are skipped without counting toward the movement.
				if ((!bf.isFocusable()) || (!isVisiblePin(focusIndex)))
				{
					j--;
					continue;
				}
			
				bf.setFocus();
			}
	
			int i1 = (dx > 0) ? 1 : -1;
			int count1 = Math.abs(dx);
	
			for (int j = 0; j < count1; j++) 
			{
				focusIndex += i1;
				
				if (focusIndex <= 0 || focusIndex >= this.getFieldCount()) return false;
					
				Field bf = this.getField(focusIndex);
				if ((!bf.isFocusable()) || (!isVisiblePin(focusIndex)))
				{
					j--;
					continue;
				}

				bf.setFocus();
			}
	
			return true;
		}
	 }

	 public boolean handleMapNavigationMovement(int dx, int dy, int status, int time)
	 {
		// Keeps focus on the map while panning.
		setMapFocus();

		int moveDirection;
		// Picks the axis with the larger movement, with ties going to vertical: dx 2 and dy -2 pan
		// up, dx 3 and dy 1 pan right.
		if (Math.abs(dx) > Math.abs(dy))
		{
			if(dx > 0)
				moveDirection = MOVE_RIGHT;
			else
				moveDirection = MOVE_LEFT; 
		}else
		{
			if(dy > 0)
				moveDirection = MOVE_DOWN;
			else
			moveDirection = MOVE_UP;
		}
		
		MoveMap(moveDirection);

		return true;
	 }

	
	public void moveMap(int deltaX, int deltaY)
	{
		setMapFocus();

		// The offsets are taken from the center of the requested image size, so (0, 0) re-requests
		// the current center.
		int mX = mWidth / 2 + deltaX;
		int mY = mHeight / 2 + deltaY;

		XYPoint xy = new XYPoint(mX, mY);

		MapLocation pos = convertFieldToWorld(xy);
		
		updateMap(pos, this.getZoom());
	}
	
	private boolean MoveMap(int direction) 
	{

		// The step size comes from MapUtils for the current zoom and is added to latitude or
		// longitude directly, so up raises latitude and right raises longitude.
		double dir = MapUtils.getZoomMovement(getZoom());
		double lat = mCurrentCenter.mCenterLocation.getLatitude();
		double lon = mCurrentCenter.mCenterLocation.getLongitude();

		switch(direction){
		case MOVE_UP:
			lat = lat + dir; 
			break;
		case MOVE_DOWN:
			lat = lat - dir; 
			break;
		case MOVE_LEFT:
			lon = lon - dir; 
			break;
		case MOVE_RIGHT:
			lon = lon + dir; 
			break;
		}

		// Builds a new center location rather than changing the current one.
		MapLocation newLoc = new MapLocation(lat, lon, "");

		updateMap(newLoc, this.getZoom());

		return true;
	}

	public void activateMapNavigation() 
	{
		// Entering map mode focuses the map field and shows the menu item that leaves it.
		mIsMapSelected = true;
		
		if (this.getFieldCount() > 0)
			this.getField(0).setFocus();

		setIC();
	}

	public void activateItemsNavigation() 
	{
		// Entering item mode focuses the first pin, when there is one.
		mIsMapSelected = false;

		if (this.getFieldCount() > 1)
			this.getField(1).setFocus();

		setIC();
	}
	
	private void toggleMap()
	{
		if (mIsMapSelected)
			activateItemsNavigation();
		else
			activateMapNavigation();
	}

	public void refreshMap() {
		// Requests the current center and zoom again, for example after the map type changes; it
		// is discarded if the URL is unchanged.
		this.updateMap(getCenterLocation(), getZoom());
	}

	/**
	 * Starts loading the map for the given center and zoom; the result is applied later by
	 * updateMapDownloaded, either from the download callback or from the timeout task.
	 */
	public void updateMap(final MapLocation center, final int zoom)
	{
		debug("Updating map.");

		synchronized (mImageLock) 
		{
			// Only one map change runs at a time: a request made while a download is in progress
			// or while the center is being applied is dropped.
			if (mIsUpdatingCenter || (mMapImageField != null && mMapImageField.isDownloading()))
			{
				debug("Discard update. Map already updating.");
				return;
			}
		}

		// Marks the layout as needing the marker pass again.
		mFirstLayout = true;		
	    mAddingLocations = true;

		String url = getImageUrl(center, zoom);

		// An unchanged URL means the same image, so no download is started; after an error
		// mPreviousUrl is null and the same URL is accepted again.
		if ((url == null) || (url.equalsIgnoreCase(mPreviousUrl)))
		{
			debug("Discard update. Same map.");
			return;
		}

		mPreviousUrl = url;
		
		// Cancels the previous timeout task so it cannot report an error for the new download.
		try	{ if (mTimeOutTask != null) mTimeOutTask.cancel(); }
		catch(Exception e){ }

		debug("queuing map download.");
		
		synchronized (mImageLock)
		{

			// A new image field for every request; updateMapOnImageDownload places it as field 0.
			mMapImageField = new WebBitmapField(url, url, mImageLoader, false, false, 3476778912330022913L);
			mMapImageField.setFixedSize(mWidth, mHeight, 4);
		}

		Runnable doScreenAdd = new Runnable() {
			public void run() {
				updateMapDownloaded(center, zoom);
			}
	    };

		// The callback runs when the download finishes and decides between showing the map and
		// showing the retry screen.
		this.mMapImageField.StartDownload(doScreenAdd, true);
		
		try {
		    mTimer = new Timer();
		    mTimeOutTask = new TimerTask() {
				public void run() {
					debug("map http timed out.");
					boolean errorDetected = false;
					synchronized (mImageLock) 
					{
						// After mTimeOut milliseconds with no image, the map is treated as failed
						// through the same path as a finished download.
						errorDetected = (mMapImageField.getEncodedImage() == null);
					}
					
					if (errorDetected)
						updateMapDownloaded(center, zoom);
	
					cancelTimer();
				}
			};
			// Scheduled once; cancelTimer stops both the task and the timer.
			mTimer.schedule(mTimeOutTask, mTimeOut);
		}
		catch (Exception e)
		{
			debug("timer exception.");
		}
		
	}

	protected Timer mTimer;
	protected TimerTask mTimeOutTask;

	protected void onUndisplay()
	{
		// Later download callbacks check this flag and stop instead of pushing screens.
		mScreenClosed = true;
		super.onUndisplay();
	}

	/**
	 * Stops the timeout task and its timer; failures while cancelling are ignored.
	 */
	protected void cancelTimer()
	{
		if (mTimeOutTask != null)
		{
			try	{ mTimeOutTask.cancel(); mTimer.cancel(); }
			catch(Exception e){ }
		}
	}

	final void updateMapDownloaded(final MapLocation center, final int zoom)
	{
		debug("Calling 'OnMapDownloaded'.");

		boolean errorDetected = false;
		// Cancelled first so a late timeout cannot run this path a second time for the same
		// download.
		cancelTimer();

		if (!mScreenClosed)
		{
			synchronized (mImageLock) 
			{
				// A missing encoded image is treated as a failed download.
				errorDetected = (mMapImageField.getEncodedImage() == null);
			}
			
			if (errorDetected)
			{
				debug("map download error identified.");
				// Only one retry screen is open at a time; further failures while it is shown are
				// ignored.
				if (!(mLastErrorScreen == null))
				{
					// Screen already open.
					return;
				}
				else
				{
					debug("call retry screen.");
					// Clearing the previous URL lets a retry with the same center and zoom pass
					// the same-map check in updateMap.
					mPreviousUrl = null;
					// The screen is created now, but it is pushed only if the map is still visible
					// when the event thread runs.
					mLastErrorScreen = new GxGoogleMapFailScreen(this, center, zoom);
					((Application)MyApplication.getInstance()).invokeLater(new Runnable() {

						@Override
						public void run() {
							// No push screen if no longer visible.
							if (GxGoogleMapFieldManager.this.isVisible())
							{
								((UiApplication)MyApplication.getInstance()).pushScreen(mLastErrorScreen);
															
								mLastErrorScreen.addButtons();
							}
						}

				    });
				}
			}
			else 
			{
				debug("map present. Update screen 'later'.");

				// Blocks new updateMap calls until the event thread has applied the new center.
				mIsUpdatingCenter = true;
	
			    ((Application)MyApplication.getInstance()).invokeLater(new Runnable() {
	
					@Override
					public void run() {

						if (!(mLastErrorScreen == null))
						{
							try {
								mLastErrorScreen.close();
							} catch (Exception e) {
								debug("Error closing map msg Screen");
							}

							mLastErrorScreen = null;
						}

						// The center and zoom are stored only after the image has arrived, so
						// conversions always match the map shown.
						setCenterLocation(center, zoom);
						updateMapOnImageDownload();
						mIsUpdatingCenter = false;
					}
			    });
			}

		}
	}

	/**
	 * Called from the retry screen: a positive option reloads the given center and zoom, a
	 * negative one closes the map's screen, and zero only forgets the error screen.
	 */
	public void retryOnError(int option, MapLocation center, int zoom)
	{
		mLastErrorScreen = null;

		if (option > 0)
		{
			updateMap(center, zoom);
		}
		else if (option < 0)
		{
			this.getScreen().close();			
		}
	}

	/**
	 * Builds the image URL for the given center and zoom at the manager's requested size and
	 * current map type.
	 */
	public String getImageUrl(MapLocation center, int zoom)
	{
		return MapUtils.getGoogleMapImageUrl(mMapServerUrl, null, null, center, null, null, null, mWidth, mHeight, zoom, mMapType);
	}

	public void setShowMyLocation(boolean showCurrentLocation, String myLocationImage)
	{
		mMyLocationImage = myLocationImage;

		// A blank image name falls back to the default marker image.
		if (!Services.Strings.hasValue(mMyLocationImage))
			mMyLocationImage = "action_marker.png";
		
		// Reads the position without moving the map and without showing errors; the marker appears
		// on the next marker pass.
		if (showCurrentLocation)
			showMyLocation(false, false, false, null);
	}

	// Reads the current position into the "my location" marker. showErrors tells the user when it is not available,
	// smartZoom picks the zoom from the initial zoom behavior, and updateCenter moves the map to the position
	// (or to defaultLocation when the position is not available).
	final void showMyLocation(boolean showErrors, boolean smartZoom, boolean updateCenter, MapLocation defaultLocation) 
	{
		// The result is kept in c so it can be stored as the marker's content for the accuracy
		// message.
		Coordinates c = mGeolocationApi.tryGetMyLocation();

		Coordinates myloc = c;
		
		if (myloc != null)
		{
			MapLocation mylocation;
			debug("My Location OK");
			try {
				mylocation= new MapLocation(myloc.getLatitude(), myloc.getLongitude(), "");
				// mMyLocation is drawn by setVisibleLocations on every later marker pass.
				mMyLocation = mylocation;
				mylocation.setContent(c);

				if (updateCenter)
				{
					mInitialLocation = mylocation;

					// Without smart zoom the map keeps the current zoom and only moves to the
					// position.
					int zoom = getZoom();

					if(smartZoom){
						if (mInitialZoom == 1)
							zoom = getSmartZoom(mMyLocation);
						else
							zoom = getShowAllMinZoom(mMyLocation);
					}

					this.updateMap(mMyLocation, zoom);
				}
			} catch (Exception e) {
				debug("My Location Center EXC");
				debug(e.getClass().getName());
			}
		}
		else
		{
			debug("My Location Center NULL");
			if (showErrors)
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.MAP_LOC_NO_RESULT));
			
			// When no position is available, the map is centered on the default location at zoom
			// 17.
			if (updateCenter && defaultLocation != null)
				this.updateMap(defaultLocation, 17);
		}
	}
	/**
	 * Adds the map-type switch when enabled, offering whichever type is not shown, and always adds
	 * the my-location item.
	 */
	protected void makeMenu(Menu menu, int instance)
	{
		super.makeMenu(menu, instance);
		
		if (mEnableMapTypes)
		{
			if (mMapType.equals("roadmap"))
			{
				menu.add(mSetSatellite);
			}
			else
			{
				menu.add(mSetRoadmap);
			}
		}
		menu.add(mShowMyLocationMenu);
	}

	public void setListAction(IListAction listAction, ActionInvoker actionInvoker, GridDefinition grid)	
	{
		mListAction = listAction;
		mGridDefinition = grid;
		mActionInvoker = actionInvoker;
	}	

	public void enableMapTypes()
	{
		mEnableMapTypes = true;
	}

	public void setClusterLocations(boolean clustering, boolean showClusterSize, String imageL1,
									String imageL2, String imageL3)
	{
		mClusterLocations = clustering;
		mClusterShowSize = showClusterSize;
		mClusterImageL1 = imageL1;
		mClusterImageL2 = imageL2;
		mClusterImageL3 = imageL3;
	}


	protected void debug(String message)
	{
		Services.Log.debug("[MAP]", message);
	}
	
	public MapLocation convertFieldToWorld(XYPoint xy)
	{
		// Converts a pixel of the requested image size into a world location around the current
		// center and zoom.
		return MapUtils.convertFieldToWorld(xy, mCenterUniversalX, mCenterUniversalY, getZoom(), mWidth, mHeight);
	}

	protected void convertWorldToField(MapLocation mpoint, XYPoint fpoint, final int width, final int height)
	{
		MapUtils.convertWorldToField(mpoint, fpoint, mCenterUniversalX, mCenterUniversalY, getZoom(), width, height);
	}
	
	public void convertWorldToField(MapLocation mpoint, XYPoint fpoint, MapLocation mapCenter, int theZoom)
	{
		// Projects a location onto a map of the requested size centered on another location at
		// another zoom, as used by the zoom calculations in MapUtils.
		MapUtils.convertWorldToField(mpoint, fpoint, mapCenter.getUniversalPosition().x, mapCenter.getUniversalPosition().y, theZoom, mWidth, mHeight);
	}
	
	public boolean isValidPosition(XYPoint xyPoint)
	{
		return MapUtils.isValidPosition(xyPoint,mWidth, mHeight); 
	}

	public XYPoint getRelativeCenter()
	{
		return new XYPoint(this.mWidth / 2, this.mHeight / 2);
	}

	/**
	 * Zoom limits used by getNextZoom: 1 at the lowest and 19 at the highest.
	 */
	public int getMinZoom()
	{
		return 1;
	}
	
	public int getMaxZoom()
	{
		return 19;
	}

	/**
	 * Menu item whose equality is by label, ignoring case, so two instances with the same text
	 * compare equal.
	 */
	abstract static class ComparableMenu extends MenuItem 
	{ 
		protected String mName; 
	 	public ComparableMenu(String str, int order, int priority) 
		{ 
			super(str, order, priority); 
			mName = str; 
		} 
		public boolean equals(Object o) 
		{ 
			try 
			{ 
				// An argument that is null or not a ComparableMenu throws the cast or access,
				// which is caught and reported as not equal.
				return ((ComparableMenu)o).mName.equalsIgnoreCase(mName); 
			} 
			catch (Exception e) 
			{ 
				return false; 
			} 
		} 
	}


	/**
	 * Current zoom and center location, replaced together by setCenterLocation once a map has
	 * arrived.
	 */
	static class MapCenter
	{
		MapLocation mCenterLocation;
		int mZoom;
	}

	
	/**
	 * Mode toggles added and removed by setIC so only one of them is in the menu at a time.
	 */
	protected MenuItem mToggleItems = new ComparableMenu(MyApplication.getString(AppStringsResource.MAP_NAVIGATE_ITEMS), 199, 1)
	{
		public void run() {
			activateItemsNavigation();
		}
	};
	
	protected MenuItem mToggleMap = new ComparableMenu(MyApplication.getString(AppStringsResource.MAP_NAVIGATE_MAP), 199, 1)
	{
		public void run() {
			activateMapNavigation();
		}
	};
	
	/**
	 * Reads the position, reports when none is available, and centers the map on it at the current
	 * zoom.
	 */
	protected MenuItem mShowMyLocationMenu = new MenuItem(MyApplication.getString(AppStringsResource.MAP_MY_LOCATION), 198, 1)
	{
		public void run() {
			showMyLocation(true, false, true, null);
		}
	};
	
	protected MenuItem mSetRoadmap = new MenuItem(MyApplication.getString(AppStringsResource.MAP_ROADMAP), 201, 2)
	{
		public void run() {
			mMapType = "roadmap";
			refreshMap();
		}
	};

	protected MenuItem mSetSatellite = new MenuItem(MyApplication.getString(AppStringsResource.MAP_SATELLITE), 201, 2)
	{
		public void run() {
			mMapType = "satellite";
			refreshMap();
		}
	};
}
