/*
 * Declares the factory that a platform layer supplies to the UI. It reports touch-screen support
 * and creates control factories, list, detail and dashboard views, and user controls configured
 * through a GxIntHashtable of parameters. It also builds external-object API actions and applies
 * transition effects between screens.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiAction;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc.WWDetailScreenView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWListView;

import net.rim.device.api.ui.Screen;

public interface IComponentsUtil
{
	/**
	 * Transition codes passed as the short argument of the three-argument setTransition, numbered
	 * 1 to 15 with no two alike.
	 */
	public static final short TRASITION_DB_WW		= 1;
	public static final short TRASITION_DB_COMP		= 2;
	public static final short TRASITION_DB_DB		= 3;
	public static final short TRASITION_WW			= 4;
	public static final short TRASITION_WW_VW		= 5;
	public static final short TRASITION_VW_WW		= 6;
	public static final short TRASITION_VW_EDIT		= 7;
	public static final short TRASITION_VW_NEXT		= 8;
	public static final short TRASITION_VW_PREV		= 9;
	public static final short TRASITION_VW_FK		= 10;
	public static final short TRASITION_LOG			= 11;
	public static final short TRASITION_DB			= 12;
	public static final short TRASITION_LST_LST		= 13;
	public static final short TRASITION_LST_SEARCH	= 14;
	public static final short TRASITION_CAMERA		= 15;
	
	boolean isTouchsSreenSupported();
	GxControlFactory CreateControlFactory();
	IWWListView CreateWWListView();
	WWDetailScreenView CreateWWDetailView();
	IDashboardView CreateDashboardView(String layoutCaption);
	IGxEdit CreateDetailUserControl(String userControlName, GxIntHashtable parameters);
	IGxEdit CreateListControl(String usercontrolnId, GxIntHashtable parameters);
	String getUserControl(String userControlId);
	
	public void setTransition(Screen current, Screen next, short transition);
	/**
	 * Chooses the transition from a string and a direction flag instead of a code, with only the
	 * current screen given.
	 */
	public void setTransition(Screen current, String fromTo, boolean fwd);
	
	/**
	 * Display mode codes, general, grid and FK, numbered 0 to 2.
	 */
	public static final short DISPLAY_GENERAL	= 0;
	public static final short DISPLAY_GRID		= 1;
	public static final short DISPLAY_FK		= 2;
	/**
	 * Builds an API action from parameters, a definition and a context entity, while the overload
	 * below uses only an external object name; both may throw.
	 */
	ApiAction CreateExternalObject(GxIntHashtable params, ActionDefinition source, Entity context) throws Exception;
	
	ApiAction CreateExternalObject(String externalObject) throws Exception;
}
