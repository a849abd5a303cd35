/*
 * Handles address domain actions by opening an embedded map screen and asking it to locate the
 * field's address text. Both the icon button and the menu item end in processAddress, which builds
 * a hidden default location, pushes the map screen with a transition and then calls openLocator.
 * The constructor starts a background thread that obtains a LocationProvider into a public field.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.EmbeddedMapScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator461.utils.IComponentsUtil;

import java.util.Vector;

import javax.microedition.location.LocationException;
import javax.microedition.location.LocationProvider;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;

public class AddressDomainAction extends GxDomainActionInvoker
{
	/**
	 * Set by the background thread started in the constructor, so it stays null until that thread
	 * finishes, and also stays null when no provider is available.
	 */
	public LocationProvider _locationProvider;

	public AddressDomainAction()
	{
		startLocationProvider();
	}

	private void startLocationProvider()
	{
		// Get an instance of the LocationProvider
		// on a separate thread so the GUI is not blocked
		Thread t = new Thread()
		{
			public void run()
			{
				try
				{
					// Passing null asks for a provider with default criteria; failures are only
					// logged, never thrown to the caller.
					_locationProvider = LocationProvider.getInstance(null);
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
		};
		t.start();

	}

	/**
	 * Unlike the call action, the icon is added in every control mode; a click uses the edit's
	 * current text and falls back to the value captured when the icon was built.
	 */
	public void makeActionIcons(Vector images, final LayoutItemDefinition fldDef, final IGxEdit fld, final String value, final IScreenClosedCallBack parent, short cntrlMode)
	{
		Object icon = null;
		final IGxEdit icoButton = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_MAP, icon);
		icoButton.setGxFieldActions(new GxFieldActionsCallback()
		{
			public boolean navigationClick(int status, int time)
			{
				String expValue = fld.getGx_Value();
				if (expValue == null || expValue.length() == 0)
				{
					expValue = value;
				}
				// processAddress always returns true, so the super call after || is
				// short-circuited.
				return processAddress(fldDef, expValue) || super.navigationClick(status, time);
			}
		});
		images.addElement(icoButton.getField());
	}

	public void makeMenu(Menu menuBuilder, int id, final LayoutItemDefinition fldDef, final String value, final IScreenClosedCallBack parent)
	{
		{
			menuBuilder.add(new MenuItem(MyApplication.getString(7), id, 10)
			{
				public void run()
				{
					processAddress(fldDef, value);
				}
			});
		}
	}

	/**
	 * The map is first shown at the default location with its marker hidden, and only after the
	 * screen is pushed is openLocator asked to find the address; any exception is swallowed and
	 * the result is always true.
	 */
	public boolean processAddress(LayoutItemDefinition fldDef, String value)
	{
		try
		{
			MapLocation ml = ActionsHelper.getDefaultMapLocation(fldDef.getCaption());
			ml.setVisible(false);
			EmbeddedMapScreen mapScreen = mControlFactory.CreateMapScreen(ml, fldDef.getCaption(), true, false, MyApplication.getInstance().getContext());
			MyApplication.getInstance().setTransition(null, mapScreen, IComponentsUtil.TRASITION_WW_VW);
			MyApplication.getInstance().pushScreen(mapScreen);
			mapScreen.openLocator(value);

		}
		catch (Exception ex)
		{
		}
		return true;
	}
}
