/*
 * Shows a list of map locations in a map field sized to the screen. Menu items search for a place,
 * save the map centre, reset the map or show instructions. mMapLocations is the same Vector handed
 * to the ExtendedMapField, so indexes passed to displayLocation refer to it. Saving stores a
 * MapLocation built from the map centre in mCallbackObject and closes the screen. Locations added
 * through addAndDisplayLocation are appended unless the map field already reports them.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.map;

import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;

import java.util.Vector;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Landmark;
import javax.microedition.location.QualifiedCoordinates;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class EmbeddedMapScreen extends BaseSimpleScreen 
	implements ILocatorScreen
{
	/**
	 * Shared with the map field through createMap. A reset empties it and re-adds only
	 * mInitialLocation.
	 */
	protected Vector mMapLocations;
	protected MapLocation mInitialLocation;
	
	static final int MAX_NUM_OF_CHARS = 255;
	
	// Map components
    protected VerticalFieldManager mVfm;
    protected ExtendedMapField mMapField;
	
	protected boolean mAllowSearch;
	protected boolean mAllowEdit;
	
	protected String mTitle;
	protected String mLastSearch = "";
	protected String mMarkerImage = "";
	
	protected boolean mdoInitMap = true;
	
	/**
	 * The arguments are the label, the menu ordinal and the priority.
	 */
	protected MenuItem _locatorItem = new MenuItem("Location Search", 10112, 14) {
 	    public void run() {
 	    	openLocator("");
 	    }
 	};
 	
 	/**
 	 * Added to the menu only when editing is allowed.
 	 */
 	private MenuItem _saveLocationItem = new MenuItem("Save Location", 110, 12) {
 	    public void run() {
 	    	saveOrUpdateLocation();
 	    }
 	};
 	
 	private MenuItem _resetMapItem = new MenuItem("Reset Map", 10110, 13) {
 	    public void run() {
 	    	// Resets to only the initial location, if any, which then sits at index 0.
 	    	mMapField.resetMap();
 	    	mMapLocations.removeAllElements();
 	    	if (mInitialLocation != null) {
 	    		mMapLocations.addElement(mInitialLocation);
 	    		displayLocation(0);
 	    	}
 	    }
 	};
 	
 	private MenuItem _showInstructions = new MenuItem("Instructions", 100109, 10) {
 	    public void run() {
 	    	ModalScreenHelper.PushErrorScreen(new String[]{
 	    		"Click on trackball to (de)activate map",
 	    		"Press 'i'/'l' to zoom in, 'o' to zoom out"});  
 	    }
 	};
	
	public EmbeddedMapScreen(MapLocation location, String title, boolean allowSearch, boolean allowEdit, Context context, String image) 
	{
		super(16777215, context);
		this.mTitle = title;
		if (title!=null)
			setTitle(title);
		this.mAllowEdit = allowEdit;
		this.mAllowSearch = allowSearch;
		mMapLocations = new Vector();
		// A null location leaves the list empty and mInitialLocation null, so a reset leaves it
		// empty.
		if (location!=null) {
			mMapLocations.addElement(location);
			this.mInitialLocation = location;
		}
		this.mMarkerImage = image;
    	initMap();
	}
	
	/**
	 * Called from the constructor, so a subclass overriding createMap runs before its own field
	 * initializers have been applied.
	 */
	protected void initMap()
	{
	    mVfm = new VerticalFieldManager(3459362648146051072L);
	    mMapField = createMap(mInitialLocation, mMapLocations, mMarkerImage);
	    mVfm.add(mMapField);
	    add(mVfm);
	    
	    mMapField.showLabels(true);
	    // Leaves 12 pixels spare in each dimension of the display.
	    mMapField.setPreferredSize(Display.getWidth()-12,Display.getHeight()-12);    
	    
        // Create the menu items
        if (mAllowSearch) 
        	addMenuItem(_locatorItem);        
        if (mAllowEdit)
        	addMenuItem(_saveLocationItem);
        
        addMenuItem(_resetMapItem);
        addMenuItem(_showInstructions);
	}
	

	public String getMarkerImage()
	{
		return mMarkerImage;
	}
	
	/**
	 * A null image is ignored and the previous marker image kept.
	 */
	public void setMarkerImage(String image)
	{
		if (image!=null) 
			mMarkerImage = image;
	}
	
	public void setMapTitle(String title)
	{
		mTitle = title;
		setTitle(title);
	}
	
	protected ExtendedMapField createMap(MapLocation initialLocation, Vector locations, String image)
	{
		return new ExtendedMapField(initialLocation, image, locations);
	}
	
	void clearEditFields() 
	{
	}
	
	/**
	 * A non-empty search is remembered; an empty one reuses mLastSearch. The start point is the
	 * current map centre, scaled down by 100000, and stays null if reading it throws. The lookup
	 * runs at once only for a new non-empty search, so the menu item, which passes "", opens the
	 * screen without searching.
	 */
	public void openLocator(final String search)
	{
		if (search != null && search.length() != 0) {
			mLastSearch = search;
		}

		MapLocation loc = null;
		try {			
			loc = new MapLocation(mMapField.getLatitude()/100000.0, mMapField.getLongitude()/100000.0, "start");
		} catch (Exception e) {}
			
		LocatorScreen screen = new LocatorScreen(new VerticalFieldManager(), this, mLastSearch, loc);
		MyApplication.getInstance().pushScreen(screen);
		if (search != null && search.length() != 0) {
			screen.lookup();
		}
	}
	
	protected void displayLocation(int index)
	{
		mMapField.displayLocation(index);
        mMapField.setFocus();
        mMapField.activatePan();
	}

	/**
	 * indexOf compares with equals and yields -1 when loc is not in the list. That value goes to
	 * displayLocation(int) as it is.
	 */
	protected void displayLocation(MapLocation loc)
	{
		int index = mMapLocations.indexOf(loc, 0);
		displayLocation(index);
	}
	
	public MapLocation getClosestMapLocation() 
	{
		return getClosestMapLocation(null);
	}
	
	public MapLocation getClosestMapLocation(Coordinates coordinates) 
	{
		return mMapField.getClosestMapLocation(coordinates);		
	}

	public int getClosestMapLocationIdx(Coordinates coordinates) 
	{
		return mMapField.getClosestIndex(coordinates);
	}
	
	public void addAndDisplayLocation(Landmark landmark) 
	{
		QualifiedCoordinates coordinates = landmark.getQualifiedCoordinates();
		MapLocation loc = new MapLocation(coordinates.getLatitude(), coordinates.getLongitude(), landmark.getName());
		// A result of -1 means the map field has no such location, so it is appended and shown.
		// Otherwise the existing entry is shown and no duplicate is added.
		int index = mMapField.checkForLocation(loc);
		if (index==-1)
		{
			mMapLocations.addElement(loc);
			displayLocation(loc);
		}
		else
		{
			displayLocation(index);				
		}
	}

	// Actually not checking for update
	void saveOrUpdateLocation() 
	{
		// The window title becomes the location name, so a screen created without a title saves a
		// null name.
		mCallbackObject = new MapLocation(mMapField.getLatitude()/100000.0, mMapField.getLongitude()/100000.0, mTitle);
		onClose();
	}
	
	// Navigation is handled by mMapField while it has focus
	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		if (mVfm.getFieldWithFocus() == mMapField) {
			boolean result =  mMapField.navigationMovement(dx, dy, status, time);
			// clearEditFields is empty here, so a successful map movement has no further effect
			// unless a subclass overrides it.
			if (result) clearEditFields();
			return result;
		} else {
			return super.navigationMovement(dx, dy, status, time);
		}
	}
	
	protected boolean isMapSelected() {
		return mVfm.getFieldWithFocus() == mMapField;
	}
	
	public boolean onSavePrompt() {
		return true;
	}
}
