/*
 * Offers two field actions for coordinates. In mode 1 a GPS icon waits for a valid position fix
 * and reports it as "latitude,longitude" to the callback. In every mode a map icon opens a map
 * screen on the field's coordinates and reports the chosen location back. The location provider is
 * requested in the constructor and requested again on a GPS click if it is still missing. A GPS
 * request pushes a loading screen, which the listener closes after delivering the first valid fix;
 * the listener then detaches itself.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;

import java.util.Vector;

import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

public class GeoLocAction extends GxDomainActionInvoker
{
	/**
	 * Shared by every GPS request of this instance. It is null when getInstance returned null or
	 * threw.
	 */
	public LocationProvider _locationProvider;

	public GeoLocAction()
	{
		startLocationProvider();

	}
	/**
	 * Always returns true, even when no provider exists. In that case only the error screen is
	 * shown and no loading screen is pushed.
	 */
	public boolean processGPS(LayoutItemDefinition  fieldDefinition, String value, IScreenClosedCallBack callBack) {
		if (_locationProvider == null) {          
			startLocationProvider();            
			if(_locationProvider == null) {
				ModalScreenHelper.PushErrorScreen("Failed to instatiate the Location Provider");
				return true;
			}
		}
		// Pushed before the listener is registered. In this code it is closed only by
		// LocationListenerImpl after a valid fix.
		ModalScreenHelper.PushLoadingScreen();  

		// In JSR-179 the arguments are interval, timeout and maximum age, all in seconds.
		// Registering a listener replaces any earlier one on the provider.
		if (_locationProvider != null)
			_locationProvider.setLocationListener(new LocationListenerImpl(callBack), 5, 1, 1);

		return true;   
	}

	public boolean processAction(LayoutItemDefinition  fieldDefinition, String value, final IScreenClosedCallBack callBack, short inputMode) {
		try {
			// Starts from the default map location. A non-empty value replaces it with a
			// MapLocation built from that string.
			MapLocation mapLocation = ActionsHelper.getDefaultMapLocation("");

			if (Services.Strings.hasValue(value))
				mapLocation = new MapLocation(value, "");

			if (inputMode == 0)
				mapLocation.setVisible(true);

			// With no callback the map opens read-only and without auto-submit.
			boolean editable = callBack != null;
			boolean autoSubmit = callBack != null;

			BaseSimpleScreen mapScreen = mControlFactory.CreateMapScreen(mapLocation, fieldDefinition.getCaption(), editable, autoSubmit, ActionsHelper.ActionsContext);
			mapScreen.setOnCloseCallBack(new IScreenClosedCallBack() {
				public void onScreenCallback(Object result) {
					if (result != null)
					{
						// The close result is cast to MapLocation and forwarded as its coordinate
						// string. A null result, such as a cancel, forwards nothing.
						MapLocation loc = (MapLocation)result;                		
						callBack.onScreenCallback(loc.getStringCoordinates());
					}
				}
			});
			MyApplication.getInstance().setTransition(null, mapScreen, IComponentsUtil.TRASITION_WW_VW);
			MyApplication.getInstance().pushScreen(mapScreen);           

		} catch (Exception ex) {        	
		}
		// Returns true even when building or pushing the map screen threw, because the catch above
		// discards the exception.
		return true;
	}

	public void makeActionIcons(Vector bmpFields, final LayoutItemDefinition fieldDefinition, final IGxEdit finalField, 
			final String value, final IScreenClosedCallBack callBack, final short inputMode) {

		IGxEdit wbf = null;

		// The GPS icon exists only in mode 1 and goes before the map icon. The block below adds
		// the map icon in every mode.
		if (inputMode == 1) {
			wbf = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_GEO_LOC,null);
			bmpFields.addElement(wbf.getField());
			wbf.setGxFieldActions(new GxFieldActionsCallback()
			{ 
				@Override
				public boolean navigationClick(int status, int time) { 
					return processGPS(fieldDefinition, value, callBack);
				}
			});
		}

		{

			wbf = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_MAP,null);
			wbf.setGxFieldActions(new GxFieldActionsCallback()
			{ 
				@Override
				public boolean navigationClick(int status, int time) { 

					// The live field value wins, so coordinates just set by a GPS fix or by
					// editing are shown. The build-time value is the fallback when the field is
					// empty.
					String coordinates = finalField.getGx_Value();
					if (coordinates == null || coordinates.length() == 0)
						coordinates = value; 
					return processAction(fieldDefinition, coordinates, callBack, inputMode);
				}
			});
			bmpFields.addElement(wbf.getField());
		}
	}

	private void startLocationProvider() {
		try
		{
			// With null criteria JSR-179 returns any available provider, or null if none matches.
			// Both the null result and the exception are only logged.
			_locationProvider = LocationProvider.getInstance(null);    

			if (_locationProvider == null) {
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

		public LocationListenerImpl(IScreenClosedCallBack callback) {
			mCallback = callback;
		}

		public void locationUpdated(LocationProvider provider, Location location)
		{
			// Invalid fixes are skipped and the listener stays registered, so it keeps waiting for
			// a later update.
			if(location.isValid())
			{ 
				// Unregisters before reporting, so one request delivers at most one fix.
				_locationProvider.setLocationListener(null, 5, 1, 1);
				StringBuffer sb = new StringBuffer();                
				// For example, latitude -34.9 and longitude -56.16 give "-34.9,-56.16", joined
				// from the double values.
				sb.append(location.getQualifiedCoordinates().getLatitude());
				sb.append(",");
				sb.append(location.getQualifiedCoordinates().getLongitude());
				mCallback.onScreenCallback(sb.toString());

				// The close is queued through invokeLater rather than run on the provider's
				// callback thread.
				MyApplication.getInstance().invokeLater(new Runnable(){

					public void run() {

						ModalScreenHelper.CloseLoadingScreen();
					}
				});
			}
		}

		/**
		 * State changes are ignored. Only a valid fix ends a pending request.
		 */
		public void providerStateChanged(LocationProvider provider, int newState)
		{}
	}
}
