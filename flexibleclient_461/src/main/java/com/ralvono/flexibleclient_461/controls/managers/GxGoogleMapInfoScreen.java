/*
 * Popup screen that shows the details of one map location. The constructor needs a non-null grid
 * definition and a location whose content is a GxListFieldItem wrapping an Entity. From these it
 * reads the item table, the entity and the item's content position, in that order. Only then does
 * it call buildInfoScreen, so that step runs with every field already set. Both click callbacks
 * route to openLocation.
 */
package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.TableDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.list.GxListFieldItem;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;
import com.ralvono.flexibleclient_461.screen.map.MapLocation;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.PopupScreen;

public class GxGoogleMapInfoScreen extends PopupScreen
{
	protected TableDefinition mTableDefinition;
	protected GridDefinition mGridDefinition;
	protected MapLocation mMapLocation;
	protected Entity mEntity ;
	protected GxListFieldItem mListFieldItem;
	protected int mItemIndex;
	protected ActionInvoker mActionInvoker;
	protected IListAction mListAction;
	/**
	 * Field initialisers run before the constructor body, so the factory is already available when
	 * buildInfoScreen is called.
	 */
	protected GxControlFactory mControlFactory = MyApplication.getInstance().getControlsFactory();

	public GxGoogleMapInfoScreen(Manager mgr, GridDefinition gridDefinition, MapLocation loc, int index, ActionInvoker actionInvoker, IListAction listAction, long style)
	{
		super(mgr, style);
		mActionInvoker = actionInvoker;
		mListAction = listAction;
		mGridDefinition = gridDefinition;
		mTableDefinition = mGridDefinition .getItemTable();
		mMapLocation = loc;
		// The casts throw ClassCastException if the location's content, or that item's content,
		// has another type; a null location content passes the cast but fails with
		// NullPointerException on the next line.
		mListFieldItem = (GxListFieldItem)mMapLocation .getContent();
		mEntity = (Entity)mListFieldItem.getContent() ;
		mItemIndex = mListFieldItem.getContentPosition();
		buildInfoScreen();
	}
	
	protected boolean openLocation() {
		return false;
	}
	
	private void buildInfoScreen()
	{


	}

	/**
	 * Both callbacks forward a click to openLocation and return true whatever openLocation
	 * answers, so the click is always consumed.
	 */
	static class OpenLocationClickCallback
		extends GxFieldActionsCallback
	{

		public boolean navigationClick(int status, int time)
		{
			mScreen.openLocation();
			return true;
		}

		final GxGoogleMapInfoScreen mScreen;

		OpenLocationClickCallback(GxGoogleMapInfoScreen screen)
		{
			mScreen = screen;
		}
	}

	static class SecondOpenLocationClickCallback
		extends GxFieldActionsCallback
	{

		public boolean navigationClick(int status, int time)
		{
			mScreen.openLocation();
			return true;
		}

		final GxGoogleMapInfoScreen mScreen;

		SecondOpenLocationClickCallback(GxGoogleMapInfoScreen screen)
		{
			mScreen = screen;
		}
	}
}
