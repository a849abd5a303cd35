/*
 * Domain action for address values: it adds one map icon, and a click on that icon pushes an
 * embedded map screen and searches it for the address. The constructor starts a background thread
 * that stores a location provider in _locationProvider; makeActionIcons and processAddress do not
 * read it. The address is taken from the field's current value, falling back to the value captured
 * when the icons were built.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.EmbeddedMapScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;

import java.util.Vector;

import javax.microedition.location.LocationException;
import javax.microedition.location.LocationProvider;

public class AddressDomainAction extends GxDomainActionInvoker {

	public LocationProvider _locationProvider;

	public AddressDomainAction() {
		startLocationProvider();
	}

	/**
	 * Done on a separate thread so the constructor does not block. _locationProvider stays null
	 * until the thread finishes, and stays null if no provider exists or the lookup fails.
	 */
	private void startLocationProvider()
	{
		// Retrieve a reference to the location provider.
		new Thread() {
			public void run() {
				try {
					_locationProvider = LocationProvider.getInstance(null);
					if (_locationProvider == null)
					{
						Services.Log.Error("GPS error: ", "No GPS Found");
					}
				} catch (LocationException e) {
					Services.Log.Error("GPS error: ", "Failed to instantiate the LocationProvider object, exiting...", e);
				}
			}
		}.start();
	}

	@Override
	public void makeActionIcons(final Vector iconsVector, final LayoutItemDefinition layoutItem, final IGxEdit field, final String value, final IScreenClosedCallBack cb, final short mode) {
		IGxEdit icon = null;

		icon = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_MAP, null);
		icon.setGxFieldActions(new GxFieldActionsCallback()
		{
			public boolean navigationClick(int status, int time)
			{
				String pAddress = field.getGx_Value();
				// An empty field falls back to the value read from the entity when the icon was
				// created.
				if ((pAddress == null) || (pAddress.length() == 0))
					pAddress = value;
				// processAddress always returns true, so the click is always consumed.
				if (!processAddress(layoutItem,pAddress))
					return super.navigationClick(status, time);
				else
					return true;
			}
		});
		iconsVector.addElement(icon.getField());
	}

	public boolean processAddress(LayoutItemDefinition layoutItem, String value)
	{
		try {
			// The default location is hidden and only gives the map screen a starting point; the
			// search for the address does the real positioning.
			MapLocation loc = ActionsHelper.getDefaultMapLocation(layoutItem.getCaption());
			loc.setVisible(false);
			final EmbeddedMapScreen screen = mControlFactory.CreateMapScreen(loc, layoutItem.getCaption(), true, false, MyApplication.getInstance().getContext());
			MyApplication.getInstance().setTransition(null, screen, IComponentsUtil.TRASITION_WW_VW);
			MyApplication.getInstance().pushScreen(screen);
			// The locator opens after the screen is pushed. Any exception is swallowed and the
			// method still returns true.
			screen.openLocator(value);
		} catch (Exception e) {}
		return true;
	}

}
