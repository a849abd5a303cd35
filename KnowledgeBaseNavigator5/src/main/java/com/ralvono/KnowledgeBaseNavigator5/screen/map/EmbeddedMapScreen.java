/*
 * A map screen that shows a list of locations, can search for places, and can return the current
 * map centre as a saved location. The constructor seeds mMapLocations with the initial location
 * and builds the map field through createMap, which subclasses may override. Search results arrive
 * through addAndDisplayLocation, which appends to the same vector handed to the map field and then
 * shows the entry by index. Saving stores the map centre as the callback object and closes the
 * screen.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;

import java.util.Vector;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Landmark;

import net.rim.device.api.lbs.MapField;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class EmbeddedMapScreen extends BaseSimpleScreen implements ILocatorScreen
{    
	protected VerticalFieldManager	mVfm;
	protected ExtendedMapField		mMapField;
	protected boolean 				mAllowSearch;
	protected boolean 				mAllowEdit;
	protected String 				mTitle;

	protected String 				mLastSearch = "";
	protected String				mMarkerImage = "";
	
	/**
	 * Holds the vector given to the map field at creation; indices into it are what
	 * mMapField.displayLocation receives.
	 */
	protected Vector 				mMapLocations;
	protected MapLocation			mInitialLocation;
	protected boolean				mdoInitMap = true;

	static final int	MAX_NUM_OF_CHARS = 255;

	protected MenuItem						_locatorItem = new MenuItem("Location Search", 10112, 14)
	{
		public void run()
		{
			openLocator("");
		}
	};

	private MenuItem _saveLocationItem = new MenuItem("Save Location", 110, 12)
	{
		public void run()
		{
			saveOrUpdateLocation();
		}
	};

	private MenuItem _resetMapItem = new MenuItem("Reset Map", 10110, 13)
	{
		public void run()
		{
			mMapField.resetMap();
			// After reset, the list holds only the initial location, if any, so index 0 displays it.
			mMapLocations.removeAllElements();
			if (null != mInitialLocation)
			{
				mMapLocations.addElement(mInitialLocation);
				displayLocation(0);
			}
		}
	};

	private MenuItem _showInstructions = new MenuItem("Instructions", 100109, 10)
	{
		public void run()
		{
			ModalScreenHelper.PushErrorScreen("Click on trackball to (de)activate map. Press 'i'/'l' to zoom in, 'o' to zoom out");
		}
	};

	public EmbeddedMapScreen(MapLocation initialLocation, String title, boolean allowSearch, boolean allowEdit,
			Context context, String markerImage)
	{
		super(Color.WHITE, context);

		mTitle = title;

		// The title is set only when non-null, but saveOrUpdateLocation still uses mTitle as the
		// location name either way.
		if(mTitle != null)
			setTitle(title);

		mAllowEdit 	= allowEdit;
		mAllowSearch = allowSearch;
		mMapLocations = new Vector();
		if (null != initialLocation)
		{
		mMapLocations.addElement(initialLocation);
		mInitialLocation = initialLocation;
		}
		mMarkerImage = markerImage;
		initMap();
	}

	protected void initMap()
	{
		mVfm = new VerticalFieldManager(3459362648146051072L);
		mMapField = createMap(mInitialLocation, mMapLocations, mMarkerImage);
		mVfm.add(mMapField);
		add(mVfm);

		mMapField.showLabels(true);
		// Leaves a 12-pixel margin in each direction, so a 320x240 display gives a 308x228 map.
		mMapField.setPreferredSize(Display.getWidth() - 12, Display.getHeight() - 12);
		
		if(mAllowSearch)
			addMenuItem(_locatorItem);
		

		if( mAllowEdit){
			addMenuItem(_saveLocationItem);

		}
		addMenuItem(_resetMapItem);
		addMenuItem(_showInstructions);
	}
	
	/**
	 * Factory hook called once from initMap before the field is added, so subclasses can supply
	 * their own ExtendedMapField.
	 */
	protected ExtendedMapField createMap(MapLocation InitialLocation,Vector mapLocations,String markerImage)
	{
		return new ExtendedMapField(InitialLocation, markerImage, mapLocations);
	}

	/**
	 * Hook called after the map field has consumed a navigation movement; does nothing by default.
	 */
	void clearEditFields()
	{
	}

	public void openLocator(String text)
	{
		// Non-empty text replaces the remembered query, so an empty call reopens the locator with
		// the previous search.
		if (text != null && text.length() != 0)
			mLastSearch = text;

	    MapLocation startLocation = null;
	    
	    try
	    {
				// The map field reports coordinates as integers in 1/100000 degree, so 4512345
				// becomes 45.12345. If reading them fails, startLocation stays null.
				startLocation 	= new MapLocation((((double)((MapField)mMapField).getLatitude())/100000), (((double)((MapField)mMapField).getLongitude())/100000), "start");
		}catch (Exception e)
		{}

		LocatorScreen ls = new LocatorScreen(new VerticalFieldManager(), this, mLastSearch, startLocation);
		MyApplication.getInstance().pushScreen(ls);

		// The lookup starts only after the locator screen has been pushed, and only when text was
		// supplied.
		if (text != null && text.length() != 0)
			ls.lookup();
	}

	protected void displayLocation(int index)
	{
		mMapField.displayLocation(index);
		mMapField.setFocus();
		mMapField.activatePan(); // allows pan/translate procedures.
	}


	protected void displayLocation(MapLocation location)
	{
		// Finds the location's position in mMapLocations by equals and shows that index.
		displayLocation(mMapLocations.indexOf(location, 0));
	}

	public void addAndDisplayLocation(Landmark landmark)
	{
		Coordinates c = landmark.getQualifiedCoordinates();

		MapLocation mapLoc = new MapLocation(c.getLatitude(), c.getLongitude(), landmark.getName());
		int index = mMapField.checkForLocation(mapLoc);
		// A result of -1 means the map field holds no matching location, so the new one is
		// appended and shown at its new index.
		if (index != -1)
		{
			// Location is already in the list
			displayLocation(index);
		} else
		{
			mMapLocations.addElement(mapLoc);
			displayLocation(mapLoc);
		}
	}

	void saveOrUpdateLocation()
	{
		// The current map centre, named with the screen title, becomes the callback result before
		// the screen closes.
		mCallbackObject = new MapLocation((((double)((MapField)mMapField).getLatitude())/100000), (((double)((MapField)mMapField).getLongitude())/100000), mTitle);
		onClose();
	}

	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		// The map field takes the movement only while it has focus; otherwise normal focus
		// navigation applies. clearEditFields runs only when the map consumed the movement.
		if (mVfm.getFieldWithFocus() == mMapField)
		{
			boolean result = mMapField.navigationMovement(dx, dy, status, time);
			if (result)
				clearEditFields();
			return result;
		}
		return super.navigationMovement(dx, dy, status, time);
	}

	public boolean onSavePrompt()
	{
		// Returning true lets the screen close without asking the user to save.
		return true;
	}
}
