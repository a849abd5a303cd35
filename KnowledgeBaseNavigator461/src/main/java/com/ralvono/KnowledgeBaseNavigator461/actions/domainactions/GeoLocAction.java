/*
 * Attaches location actions to a field: a menu item and a map icon open an embedded map screen for
 * the field's coordinates, and in create mode an extra icon asks the device's location provider
 * for a fix. The provider is fetched in the constructor and fetched again in processGPS if the
 * first attempt left it null. A fix arrives through LocationListenerImpl, which unregisters
 * itself, passes "latitude,longitude" text to the callback and closes the loading screen that
 * processGPS pushed. The map screen reports a chosen location back to the same callback as
 * coordinate text.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.EmbeddedMapScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator461.utils.IComponentsUtil;

import java.util.Vector;

import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;

public class GeoLocAction extends GxDomainActionInvoker
{
	/**
	 * Shared by processGPS and the listener; it stays null when getInstance returned null or
	 * threw.
	 */
	public LocationProvider _locationProvider;
	
	public GeoLocAction()
	{
		super();
		// Fetching the provider here means processGPS only retries when this attempt left the
		// field null.
		startLocationProvider();
	}	
	@Override
	public void makeMenu(Menu parentMenu, int menuOrdinal, final LayoutItemDefinition definition,  final String value, final IScreenClosedCallBack callBack)
	{
		parentMenu.add(new MenuItem(MyApplication.getString(7), menuOrdinal, 10) {
			public void run() {
				// The menu path always passes mode 0, so the map location is made visible whatever
				// the form's real mode is.
				processAction(definition, value, callBack, (short) 0);
		    }
		});
	
	}
	
    /**
     * Always returns true, even when no provider could be obtained; the loading screen is pushed
     * only when a provider exists.
     */
    public boolean processGPS(LayoutItemDefinition definition, String value, IScreenClosedCallBack callBack)
    {        
		// Instantiate the GPS provider if it wasn't instantiated before.
		if (_locationProvider == null)
		{
			// A second null shows an error screen, and the check below then skips registering the
			// listener.
			startLocationProvider();

			if (_locationProvider == null)
			{
				String[] messages = { "Failed to instatiate the Location Provider" };
				ModalScreenHelper.PushErrorScreen(messages);
			}
		}        		
		if (_locationProvider != null)		
		{
			ModalScreenHelper.PushLoadingScreen();
			// The arguments are the JSR-179 interval, timeout and max age in seconds; each click
			// replaces the listener, so only the latest callback receives the fix.
			_locationProvider.setLocationListener(new LocationListenerImpl(callBack), 5, 1, 1);
		}
		
        return true;
    }
	
    public boolean processAction(final LayoutItemDefinition definition, String value, final IScreenClosedCallBack callBack, short formMode)
    {
		try
		{
			MapLocation location;
			
			// The value holds the coordinates; the location has no address.
			String lat = value;
			// The default location keeps an empty value working; a non-empty value such as
			// "12.5,-3.25" replaces it with a location built from the whole text.
			location = ActionsHelper.getDefaultMapLocation("");
			if (Services.Strings.hasValue(value))
			{
				location = new MapLocation(lat, "");
			}

			// Make the location visible when the formMode is display.
			if (formMode == 0)
				location.setVisible(true);
			
			boolean hasCallBack = false;
			if (callBack != null)
			{
				hasCallBack = true;
			}
			
			// hasCallBack fills both flags, so both are on only when a caller can receive the
			// result.
			EmbeddedMapScreen mapScreen = mControlFactory.CreateMapScreen(location, definition.getCaption(), hasCallBack, hasCallBack, ActionsHelper.ActionsContext);
			// A non-null result is forwarded as coordinate text; a null result reports nothing.
			mapScreen.setOnCloseCallBack(new IScreenClosedCallBack() { public void onScreenCallback(Object result) {
				if (result != null)
				{
					MapLocation mapLocation = (MapLocation)result;
					callBack.onScreenCallback(mapLocation.getStringCoordinates());
				}
			}});
			MyApplication.getInstance().setTransition(null, mapScreen, IComponentsUtil.TRASITION_WW_VW);
			MyApplication.getInstance().pushScreen(mapScreen);
		}
		catch(Exception ex)
		{
			
		}
		
		// Returns true whether or not the map screen was pushed, because exceptions are caught
		// above.
		return true;
    }
	
	@Override	
	public void makeActionIcons(Vector fields, final LayoutItemDefinition definition, final IGxEdit field, final String value, final IScreenClosedCallBack callBack, final short formMode)
	{
		IGxEdit domicon;		
	
		// If formMode is create, add the GPS action btn.	
		if (formMode == 1)
		{	
			// The GPS icon is added before the map icon, so it comes first in fields.
			domicon = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_GEO_LOC, null);
			fields.addElement(domicon.getField());
			domicon.setGxFieldActions(new GxFieldActionsCallback() { 
				public boolean navigationClick(int status, int time)
				{
					return processGPS(definition, value, callBack);					
				}
			});
		}		
	
 		domicon = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_MAP, null);
		domicon.setGxFieldActions(new GxFieldActionsCallback() { 
			public boolean navigationClick(int status, int time)
			{
				// Prefers the field's current text and falls back to the value captured when the
				// icons were built.
				String fieldvalue = field.getGx_Value();
				if (fieldvalue == null || fieldvalue.length() == 0)
					fieldvalue = value;
				return processAction(definition, fieldvalue, callBack, formMode);	
			}
		});
		fields.addElement(domicon.getField());
	}
	     
	/**
	 * Logs instead of throwing, so callers test _locationProvider for null.
	 */
	private void startLocationProvider() 
	{
		try 
		{
			_locationProvider = LocationProvider.getInstance(null);

			// Probably no GPS on this one.
			if (_locationProvider == null)     
			{
				Services.Log.Error("GPS error: ", "No GPS Found");
			}
		} 
		catch (LocationException e) 
		{
			Services.Log.Error("GPS error: ", "Failed to instantiate the LocationProvider object, exiting...", e);
		}
	}
	
	private class LocationListenerImpl implements LocationListener 
	{
		private IScreenClosedCallBack mCallback;
		
		public LocationListenerImpl(IScreenClosedCallBack callback)
		{
			mCallback = callback;
		}
		
		public void locationUpdated(final LocationProvider provider, final Location location) 
		{
			// Invalid fixes are ignored and the listener stays registered, so the loading screen
			// stays open until a valid fix arrives.
			if (location.isValid()) 
			{   
				// Disable the Location Listener.
				_locationProvider.setLocationListener(null, 5, 1, 1);
				
				StringBuffer loc = new StringBuffer();
				
				// Two doubles such as 12.5 and -3.25 become the text "12.5,-3.25".
				loc.append(location.getQualifiedCoordinates().getLatitude());
				loc.append(",");
				loc.append(location.getQualifiedCoordinates().getLongitude());

				// The callback runs on the thread that delivered the fix; only the loading-screen
				// close is posted to the UI thread.
				mCallback.onScreenCallback(loc.toString());
				
				// Close the loading screen on the UI thread.
				MyApplication.getInstance().invokeLater(new Runnable() { public void run() 
				{					
					ModalScreenHelper.CloseLoadingScreen();
				}});

			}
		}
		
		/**
		 * State changes are ignored, so a provider going out of service leaves the loading screen
		 * open.
		 */
		public void providerStateChanged(LocationProvider provider, int newState) { }
	}	
}
