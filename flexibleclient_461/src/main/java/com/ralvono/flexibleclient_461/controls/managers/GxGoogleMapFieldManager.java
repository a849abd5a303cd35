/*
 * Holds the state of a map view on a BlackBerry screen: the map server URL, display-sized
 * dimensions, the map type, the initial and own locations, marker collections, three cluster
 * levels with their images, and a java.util.Timer with a pending TimerTask. The constructor fills
 * in defaults and sets up one geolocation object that all instances share through a static field.
 * The nested callback and Runnable classes each bind this manager to the values they were built
 * with. When a marker or location is clicked, or a deferred task runs, they forward to zoomMarker,
 * openInfoScreen, setSize, updateMap, retryOnError or cancelTimer.
 */
package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.actions.apiactions.ApiGeolocation;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.WebBitmapField;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.BaseSimpleScreen;
import com.ralvono.flexibleclient_461.screen.IScreenMovementDelegate;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;
import com.ralvono.flexibleclient_461.screen.map.MapLocation;
import com.ralvono.flexibleclient_461.screen.map.MapMarker;
import com.ralvono.flexibleclient_461.utils.IMapField;
import com.ralvono.flexibleclient_461.utils.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.util.Comparator;
import net.rim.device.api.util.SimpleSortingVector;

public class GxGoogleMapFieldManager extends GxFieldManager implements IScreenMovementDelegate, IMapField {

	/**
	 * Pairs a zoom level with the location the map is centred on, so the two can be kept and
	 * passed around as one value.
	 */
	static class MapCenter
	{
		int mZoom;
		MapLocation mCenterLocation;
	}
	
	protected IListAction mListAction;
	protected ActionInvoker mActionInvoker;
	protected GridDefinition mGridDefinition;
	/**
	 * Direction codes 0 to 3 for stepping the map up, down, left or right; they are distinct, so a
	 * single int can carry the direction.
	 */
	private static final int MOVE_UP = 0;
	private static final int MOVE_DOWN = 1;
	private static final int MOVE_LEFT = 2;
	private static final int MOVE_RIGHT = 3;
	
	/**
	 * Counts for the three cluster levels, matched by the three image names below; as instance
	 * ints they start at 0 until something assigns them.
	 */
	private int CLUSTER_M1_COUNT;
	private int CLUSTER_M2_COUNT;
	private int CLUSTER_M3_COUNT;
	
	private String mClusterImageL1;
	private String mClusterImageL2;
	private String mClusterImageL3;
	
	/**
	 * Clustering and the cluster size display both start off; setClusterLocations takes both flags
	 * together with the three level image names.
	 */
	protected boolean mClusterLocations = false;
	protected boolean mClusterShowSize = false;
	
	private String mMapServerUrl;
	private String mMyLocationImage;
	private String mPreviousUrl;
	
	private ImageLoader mImageLoader;	
	private String mMapType;

	/**
	 * Static, so the first instance to be constructed fills it and every later instance reuses
	 * that same object instead of building its own.
	 */
	private static ApiGeolocation mGeolocationApi;
	
	protected boolean mIsMapSelected;
	
	private WebBitmapField mMapImageField;
		
	private Object mImageLock = new Object();
	private Vector mMapLocations;
	private SimpleSortingVector mMarkerPositions;
    private Comparator mMarkerComparator;
	private MapLocation mInitialLocation;
	private MapLocation mMyLocation;

	private int mInitialZoom;
	private int mCenterUniversalX;
	private int mCenterUniversalY;
	private int mHeight;
	private int mWidth;

	private boolean mFirstLayout = true;

	private boolean mIsUpdatingCenter;

	private MapCenter mCurrentCenter;	

	private boolean mEnableMapTypes;
	
	private boolean mFirstImageDownloaded;
	private boolean mScreenClosed;
	

	protected GxGoogleMapFailScreen mLastErrorScreen;
	protected int mTimeOut										= 10000;
	
	public BaseSimpleScreen mCurrentScreen;
	
	private boolean mAddingLocations;
	
	/**
	 * MapTimeoutTask, declared below, is a TimerTask and so fits mTimeOutTask, to be scheduled on
	 * mTimer.
	 */
	protected Timer mTimer;
	protected TimerTask mTimeOutTask;
		
    /**
     * Both navigation toggles are ComparableMenu items sharing ordinal 199 and priority 1;
     * MenuItem sorts by ordinal, so the my-location item at 198 comes just before them.
     */
    protected MenuItem mToggleItems=new ComparableMenu(MyApplication.getString(AppStringsResource.MAP_NAVIGATE_ITEMS), 199, 1)
		{
    		public void run()
			{		 
    		}
		};

    protected MenuItem mToggleMap=new ComparableMenu( MyApplication.getString(AppStringsResource.MAP_NAVIGATE_MAP), 199, 1)
		{
    		public void run()
			{		 
    		}
		};
	
    protected MenuItem mShowMyLocationMenu=new MenuItem(MyApplication.getString(AppStringsResource.MAP_MY_LOCATION), 198, 1)
		{
    		public void run()
			{		 
    		}
		};
    /**
     * Road and satellite choices are plain MenuItems sharing ordinal 201 and priority 2, which
     * sorts them after the navigation and my-location items.
     */
    protected MenuItem mSetRoadmap=new MenuItem(MyApplication.getString(AppStringsResource.MAP_ROADMAP), 201,2)
		{
    		public void run()
			{		 
    		}
		};
	protected MenuItem mSetSatellite=new MenuItem(MyApplication.getString(AppStringsResource.MAP_SATELLITE), 201,2)
		{
			public void run()
			{		 
			}
		};
		/**
		 * MenuItem subclass that keeps its label in mName as well as passing it to the MenuItem
		 * constructor.
		 */
		static abstract class ComparableMenu extends MenuItem
		{
			public ComparableMenu(String str, int order, int priority) {
				super(str, order, priority);
				mName=str;								
			}
			
			protected String mName;
			
			/**
			 * Answers false for every argument, the item itself included, so equals-based lookups
			 * such as Vector.contains or indexOf never match a ComparableMenu.
			 */
			public boolean equals(Object obj) {
				
				return false;
			}
			
		}
	
	
	public GxGoogleMapFieldManager(MapLocation center, String urlServer){
		super(3460259849634316288L);	
		
		mMapServerUrl = urlServer;	
		
		// The map starts out as large as the whole display.
		mWidth = Display.getWidth();
		mHeight = Display.getHeight();
		mFirstImageDownloaded = false;
		mScreenClosed = false;
		mIsMapSelected = false;
		mMapType = "roadmap";
		mPreviousUrl = "";
		mInitialLocation = center;

		// A null center is accepted; only a non-null one is marked visible before it is passed on
		// as the center, with 17 as the starting zoom.
		if (mInitialLocation!=null)
			mInitialLocation.setVisible(true);
		
		setCenterLocation(mInitialLocation,17);		        		    
		
		// Image fetching goes through the application's single default loader rather than a loader
		// per map.
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();		
		
		// Lazy class-wide setup: an extension registered as geolocationapi is preferred, and a
		// plain ApiGeolocation is built only when the extension factory returns null. A result of
		// any other type fails the cast with ClassCastException.
		if (mGeolocationApi == null)
		{
			mGeolocationApi = (ApiGeolocation)MyApplication.getInstance().getExtensionUtils().CreateExternalObject("geolocationapi");
			if (mGeolocationApi == null) 
			{						
				mGeolocationApi= new ApiGeolocation();
			}			
		}
			
	    
        // Treats every pair of markers as equal, returning 0 for any o1 and o2.
        mMarkerComparator = new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
            	return 0;
            }
        };
	}
	
	@Override
	public void startMapAtMyLocation(MapLocation center, String urlServer) {

	}

	@Override
	public void startMapAtPosition(MapLocation center, String urlServer) {
		
	}

	private void setInitialZoomBehavior(String behavior) {

	}

	public boolean moveScreenFocus(int direction, int prevBlackBarState, int vScrollDelta) {
		return false;
	}
	
	public boolean screenNavigationMovement(int scrollDeltaX, int scrollDeltaY, int status, int time) {
	
		return false;
	}
	
	private void setIC(){

	}
	
	public void setCurrentScreen(BaseSimpleScreen baseSimpleScreen){

	}	


	public void setLocations(Vector locations) {
	}
	
	public int getZoom() {
		return 0;
	}  
	
	public int getReverseZoom() {
		return 0;
	}  
	
	public MapLocation getCenterLocation() {
		return null;
	}  
	
	private void setCenterLocation(MapLocation center,int zoom) {

	}  

	public int getSmartZoom(MapLocation center) {
		return 0;
	}
	
	public int getShowAllMinZoom(MapLocation center) {
		return 0;
	}
	
	public void setSize( int width, int height) {
	}

	private WebBitmapField getPin(MapLocation location)
	{
		return null;
	}
	
	private WebBitmapField getPin(MapMarker marker) {
		return null;
	}
	
	protected void zoomMarker(MapMarker marker) {

	}
	
	private boolean isVisiblePin(int sequence) {
		return false;
	}
	
	private void setVisibleLocations( int left,int right) {
		
	}
	
	private void setVisibleLocation(Vector mapIcons,MapLocation location, int x, int y, int index){
		
	}
	
	private void addIconAction(final WebBitmapField icon, final MapLocation loc,final int index) {

	}
	
	protected void openInfoScreen(final MapLocation loc,final int index){	
	}
	

	protected void sublayout( int width, int height ) {  		
	
	}	
	
	private void updateMapOnImageDownload() {
	}
	
	private void setItemFocus(int sequence){

	}
	
	private void setMapFocus(){

	}
	
	public boolean keyChar(char ch, int status, int time){
		return false;
	}	
	
	
	
	protected void moveFocus(int dx, int dy, int status, int time)
	{ 
	
	}

	protected int moveFocus(int amount, int status, int time) {  
	 	return 0;	  								
	}
	
	public void zoomIn(){	   
	
	}
	
	 public void zoomOut(){
	    	
	}

	private void zoom(int newZoom){		
		
	}
	
	private int getNextZoom(int actualZoom){		
	    return 0;
	}

	protected boolean navigationMovement(int dx, int dy, int status, int time) {
		return false;
	}

	public boolean handleMapNavigationMovement(int dx, int dy, int status, int time)
	{
		return false;
	}
	
	public void moveMap(int deltaX, int deltaY) {
		
	}
	
	private boolean MoveMap(int movimiento)
	{ 
			return false;
	}
	

	public void activateMapNavigation()	{
			
	}
	
	public void activateItemsNavigation() {	
	
	}
	
	private void toggleMap() 	{
	
	}
	
	public void refreshMap() {	
	
	}

	public void updateMap(final MapLocation center, final int zoom){
	}

	protected void onUndisplay(){ 
	}
	
	protected void cancelTimer(){

	}

	private void updateMapDownloaded(final MapLocation center, final int zoom){
	}

	public void retryOnError(final int errorFlag, final MapLocation center, final int zoom){					
	}

	public String getImageUrl(MapLocation center, int zoom){	
		return null;
	}
	
	public void setShowMyLocation(boolean show,String locationImage)
	{		
	}

	private void showMyLocation(boolean show,boolean useResize,boolean isAlreadyCentered,MapLocation center){
		
	}
	
	protected void makeMenu(Menu menu, int instance) {
	}

	public void setListAction(IListAction listAction, ActionInvoker actionInvoker, GridDefinition gridDefinition)	{
		
	}

	public void enableMapTypes(){
		
	}
	
	public void setClusterLocations(boolean clusterLocations, boolean clusterShowSize, String clusterImageL1, String clusterImageL2, String clusterImageL3) 
	{

		
	}

	protected void debug(final String msg)	{
		
	}

	@Override
	public MapLocation convertFieldToWorld(XYPoint point) {
		return null;
	}

	@Override
	protected void convertWorldToField(MapLocation world, XYPoint out,int worldWidth, int worldHeight) {	
	
	}

	@Override
	public void convertWorldToField(MapLocation world, XYPoint out, MapLocation center, int zoom) {
		
		
	}

	@Override
	public boolean isValidPosition(XYPoint position) {
		return false;
	}

	@Override
	public XYPoint getRelativeCenter() {
		return null;
	}

	@Override
	public int getMinZoom() {
		return 0;
	}

	@Override
	public int getMaxZoom() {
		return 0;
	}

	/**
	 * Click handler for a map marker: navigationClick hands the stored marker to the manager's
	 * zoomMarker and returns true, so the click is consumed.
	 */
	static class ZoomMarkerClickCallback
		extends GxFieldActionsCallback
	{

		public boolean navigationClick(int status, int time)
		{
			mManager.zoomMarker(mMarker);
			return true;
		}

		final GxGoogleMapFieldManager mManager;
		private final MapMarker mMarker;

		ZoomMarkerClickCallback(GxGoogleMapFieldManager manager, MapMarker marker)
		{
			mManager = manager;
			mMarker = marker;
		}
	}

	/**
	 * Like AddMarkersRunnable below, it captures only the manager, so it can be queued and run
	 * later without other arguments.
	 */
	static class RemoveMarkersRunnable
		implements Runnable
	{

		public void run()
		{

		}

		final GxGoogleMapFieldManager mManager;

		RemoveMarkersRunnable(GxGoogleMapFieldManager manager)
		{
			mManager = manager;
		}
	}

	static class AddMarkersRunnable
		implements Runnable
	{

		public void run()
		{

		}

		final GxGoogleMapFieldManager mManager;

		AddMarkersRunnable(GxGoogleMapFieldManager manager)
		{
			mManager = manager;
		}
	}

	/**
	 * Opens the info screen for one location with index 0 on every click;
	 * IndexedLocationInfoClickCallback is the variant that carries its own index.
	 */
	static class LocationInfoClickCallback
		extends GxFieldActionsCallback
	{

		public boolean navigationClick(int status, int time)
		{
			mManager.openInfoScreen(mLocation, 0);
			return true;
		}

		final GxGoogleMapFieldManager mManager;
		private final MapLocation mLocation;

		LocationInfoClickCallback(GxGoogleMapFieldManager manager, MapLocation location)
		{
			mManager = manager;
			mLocation = location;
		}
	}

	/**
	 * Same as LocationInfoClickCallback, but it passes the index given at construction, so each
	 * location opens with its own position.
	 */
	static class IndexedLocationInfoClickCallback
		extends GxFieldActionsCallback
	{

		public boolean navigationClick(int status, int time)
		{
			mManager.openInfoScreen(mLocation, mIndex);
			return true;
		}

		final GxGoogleMapFieldManager mManager;
		private final MapLocation mLocation;
		private final int mIndex;

		IndexedLocationInfoClickCallback(GxGoogleMapFieldManager manager, MapLocation location, int index)
		{
			mManager = manager;
			mLocation = location;
			mIndex = index;
		}
	}

	/**
	 * Captures a width and height at construction, so setSize later runs with those values and not
	 * with anything current at run time.
	 */
	static class SetSizeRunnable
		implements Runnable
	{

		public void run()
		{
			mManager.setSize(mFieldWidth, mFieldHeight);
		}

		final GxGoogleMapFieldManager mManager;
		private final int mFieldWidth;
		private final int mFieldHeight;

		SetSizeRunnable(GxGoogleMapFieldManager manager, int width, int height)
		{
			mManager = manager;
			mFieldWidth = width;
			mFieldHeight = height;
		}
	}

	/**
	 * Captures center and zoom at construction; run forwards them unchanged to updateMap, so later
	 * changes to the manager's own center do not affect this update.
	 */
	static class UpdateMapRunnable
		implements Runnable
	{

		public void run()
		{
			mManager.updateMap(mCenter, mZoom);
		}

		final GxGoogleMapFieldManager mManager;
		private final MapLocation mCenter;
		private final int mZoom;

		UpdateMapRunnable(GxGoogleMapFieldManager manager, MapLocation center, int zoom)
		{
			mManager = manager;
			mCenter = center;
			mZoom = zoom;
		}
	}

	/**
	 * A TimerTask, so it can be scheduled on the manager's java.util.Timer, carrying a fixed
	 * center and zoom.
	 */
	static class MapTimeoutTask extends TimerTask
	{

		public void run()
		{

		}

		final GxGoogleMapFieldManager mManager;
		private final MapLocation mCenter;
		private final int mZoom;

		MapTimeoutTask(GxGoogleMapFieldManager manager, MapLocation center, int zoom)
		{
			mManager = manager;
			mCenter = center;
			mZoom = zoom;
		}
	}

	/**
	 * Captures center and zoom for a deferred call to retryOnError.
	 */
	static class RetryOnErrorRunnable
		implements Runnable
	{

		public void run()
		{
			mManager.retryOnError(mZoom, mCenter, mZoom);
		}

		final GxGoogleMapFieldManager mManager;
		private final MapLocation mCenter;
		private final int mZoom;

		RetryOnErrorRunnable(GxGoogleMapFieldManager manager, MapLocation center, int zoom)
		{
			mManager = manager;
			mCenter = center;
			mZoom = zoom;
		}
	}

	/**
	 * Wraps cancelTimer in a Runnable so it can be handed to code that accepts only Runnables.
	 */
	static class CancelTimerRunnable
		implements Runnable
	{

		public void run()
		{
			mManager.cancelTimer();
		}

		final GxGoogleMapFieldManager mManager;

		CancelTimerRunnable(GxGoogleMapFieldManager manager)
		{
			mManager = manager;
		}
	}
}
