/*
 * A map screen that shows a list of locations. The list holds the initial location when one is
 * given and is empty otherwise. It offers menu items to search for a location, save, reset the map
 * and show instructions, and it implements ILocatorScreen so a locator can hand it a Landmark to
 * add and display. The constructor records the title, the edit and search flags and the marker
 * image file, then calls initMap as its last step. A subclass override of initMap therefore runs
 * before that subclass's own field initialisers and constructor body.
 */
package com.ralvono.flexibleclient_461.screen.map;

import com.ralvono.flexibleclient_461.screen.BaseSimpleScreen;
import com.ralvono.flexibleclient_461.services.Context;

import java.util.Vector;

import javax.microedition.location.Landmark;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class EmbeddedMapScreen extends BaseSimpleScreen implements ILocatorScreen
{

	/**
	 * Holds the MapLocation objects the screen displays; the constructor seeds it with at most one
	 * entry.
	 */
	protected Vector mMapLocations;	
	protected MapLocation mInitialLocation;
	// Max number of chars to store in edit controls
	static final int MAX_NUM_OF_CHARS = 255;

	protected VerticalFieldManager mVfm;
	protected ExtendedMapField mMapField;
	/**
	 * Both strings start empty rather than null, but the constructor overwrites mMarkerImage with
	 * markerFile, which may be null.
	 */
	protected String mLastSearch = "", mMarkerImage = "";
	protected boolean mAllowSearch, mAllowEdit;
	protected String mTitle;
	protected boolean mdoInitMap = true;

	//Menu Items Section
	protected MenuItem _locatorItem = new MenuItem("Location Search", 10112, 14)
	{
		public native void run();
	};
	
	private MenuItem _saveLocationItem = new MenuItem("Save Location", 110, 12) 
	{
		public native void run();
	};
	
	private MenuItem _resetMapItem = new MenuItem("Reset Map", 10110, 13)
	{
		public native void run();
	};
	
	private MenuItem _showInstructions= new MenuItem("Instructions", 100109, 10)
	{
		public native void run();
	};

	
	public EmbeddedMapScreen(MapLocation initialLocation, String title, boolean showLocation, boolean showEdit, Context context, String markerFile) 
	{
		super(Color.WHITE, context);
		mTitle = title;
		// A null title leaves the screen without a title, though mTitle still stores the null.
		if (title != null)
			setTitle(mTitle);

		mAllowEdit = showEdit;
		mAllowSearch = showLocation;
	
		mMapLocations = new Vector();
		// With a null initial location the list stays empty and mInitialLocation stays null.
		if(initialLocation != null)
		{
			mMapLocations.addElement(initialLocation);
			mInitialLocation = initialLocation;
		}
		mMarkerImage = markerFile;
		
		// Runs after every field above is assigned, so initMap can rely on the locations, flags
		// and marker image.
		initMap();
	}
	

	protected native void initMap();
	protected native ExtendedMapField createMap(MapLocation initialPosition, Vector mapLocations, String markerFile);	
	native void clearEditFields();
	public native void openLocator(String search);
	protected native void displayLocation(int idx);
	protected native void displayLocation(MapLocation loc);
	public native void addAndDisplayLocation(Landmark mark);
	native void saveOrUpdateLocation();
	protected native boolean navigationMovement(int dx, int dy, int status, int time);	
	public native boolean onSavePrompt();	
	
}
