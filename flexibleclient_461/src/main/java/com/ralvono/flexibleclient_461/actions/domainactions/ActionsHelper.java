/*
 * Gathers static helpers that turn action definitions into menus, menu lists, icons, screen action
 * bars and priority-limited action sets. It also creates domain action invokers by name and
 * resolves a default map location from a point string. Three string codes name the insert, update
 * and delete actions. Two static fields hold an image loader and a context shared by every caller
 * in the process.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.builders.GxUserControlBuilder;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;
import com.ralvono.flexibleclient_461.screen.map.MapLocation;
import com.ralvono.flexibleclient_461.services.Context;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;
import com.ralvono.flexibleclient_461.utils.ImageLoader;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.Menu;

public final class ActionsHelper {
	/**
	 * Returns nothing, so its work shows up only through the menu and other objects passed in.
	 */
	public static native void MakeActionsMenu(Vector actions, ActionInvoker actionInvoker, Menu menu, int handleEvent, int attributeEntity);
	public static native void MakeActionsMenuList(Vector actions, Vector items);

	public static native GxDomainActionInvoker createDomainAction(String name);

	public static native Vector MakeDomainActionsIcons(Vector actionsIcons, LayoutItemDefinition item, IGxEdit control, Entity source, IScreenClosedCallBack callback, short handleEventsMask, GxUserControlBuilder ucb);

	public static native MapLocation getDefaultMapLocation(String point);

	public static native Field buildScreenActions(Vector actionDefinitions, ActionInvoker invoker, GxIntHashtable backgroundImages);

	public static native int getActionBarHeight(Vector vector);
	
	/**
	 * Both priority helpers are void and take a returnActions vector, so any selected actions
	 * reach the caller through that vector.
	 */
	public static native void getPriorityActionsControls(Vector returnActions, Vector actionDefinitions, int maxActions);

	public static native void getPriorityActions(Vector returnActions, Vector actionDefinitions, int maxActions);

	public static native void buildPrepareMenuActions(ExtendedVector actions, GxIntHashtable backgroundImages);

	public static final String InsertCode = "insert";
	public static final String UpdateCode = "update";
	public static final String DeleteCode = "delete";

	/**
	 * Both shared fields start null, so any reader must allow for null until they are assigned.
	 */
	public static ImageLoader ActionsImageLoader = null;
	public static Context ActionsContext = null;
}
