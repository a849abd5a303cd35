/*
 * Declares a factory for the UI pieces: a control factory, list, detail and dashboard views, user
 * controls and API actions, plus screen transitions. Callers pass one of the transition codes to
 * setTransition and parameter tables as GxIntHashtable to the control and action factories.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiAction;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator461.screen.detail.mvc.WWDetailScreenView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListView;

import net.rim.device.api.ui.Screen;

public interface IComponentsUtil
{	
	/**
	 * Transition type codes 1 to 14 for the transitionType argument of setTransition.
	 */
	public static final short TRASITION_DB_WW = 1;
	public static final short TRASITION_DB_COMP = 2;
	public static final short TRASITION_DB_DB = 3;
	
	public static final short TRASITION_WW = 4;
	public static final short TRASITION_WW_VW = 5;
	public static final short TRASITION_VW_WW = 6;

	public static final short TRASITION_VW_EDIT = 7;
	public static final short TRASITION_VW_NEXT = 8;
	public static final short TRASITION_VW_PREV = 9;
	public static final short TRASITION_VW_FK = 10;
	
	public static final short TRASITION_LOG = 11;
	public static final short TRASITION_DB = 12;

	public static final short TRASITION_LST_LST = 13;
	public static final short TRASITION_LST_SEARCH = 14;
	
	/**
	 * Display mode codes 0 to 2.
	 */
	public static final short DISPLAY_GENERAL = 0;
	public static final short DISPLAY_GRID = 1;
	public static final short DISPLAY_FK = 2;


	/**
	 * Applies the transition named by transitionType when moving from origin to dest.
	 */
	void setTransition(Screen origin, Screen dest, short transitionType);
	public boolean  isTouchsSreenSupported();

	GxControlFactory CreateControlFactory();	
	IWWListView CreateWWListView();
	WWDetailScreenView CreateWWDetailView(); 
	IDashboardView CreateDashboardView(String dashboardName); 

	IGxEdit CreateDetailUserControl(String viewName, GxIntHashtable parameters);	
	IGxEdit CreateListControl(String viewName, GxIntHashtable parameters);	
	String getUserControl(String customName);
	
	/**
	 * Both overloads may throw while building the action; this one takes parameters, the action
	 * definition and the main entity, the other only a name.
	 */
	ApiAction CreateExternalObject(GxIntHashtable parameters, ActionDefinition actionDefinition, Entity mainEntity) throws Exception;	
	ApiAction CreateExternalObject(String name)  throws Exception;
}
