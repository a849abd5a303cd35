/*
 * Defines a factory interface through which the client gets its control factory, list, detail and
 * dashboard views, user controls and external API actions, and through which it sets screen
 * transitions. The short TRASITION_ constants run without gaps from 1 to 15, and the short
 * DISPLAY_ constants run from 0 to 2. Their short type matches the transitionType parameter of the
 * first setTransition form. Implementations decide which screens and controls come back for each
 * call.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.actions.apiactions.ApiAction;
import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.dashboard.IDashboardView;
import com.ralvono.flexibleclient_461.screen.detail.mvc.WWDetailScreenView;
import com.ralvono.flexibleclient_461.screen.list.mvc.IWWListView;

import net.rim.device.api.ui.Screen;

public interface IComponentsUtil {
    public static final short TRASITION_DB_WW = 1;
    public static final short TRASITION_DB_COMP = 2;
    public static final short TRASITION_DB_DB= 3;
    public static final short TRASITION_WW  = 4;
    public static final short TRASITION_WW_VW  = 5;
    public static final short TRASITION_VW_WW = 6;
    public static final short TRASITION_VW_EDIT = 7;
    public static final short TRASITION_VW_NEXT = 8;
    public static final short TRASITION_VW_PREV = 9;
    public static final short TRASITION_VW_FK = 10;
    public static final short TRASITION_LOG = 11;
    public static final short TRASITION_DB = 12;
	public static final short TRASITION_LST_LST = 13;
	public static final short TRASITION_LST_SEARCH = 14;
	public static final short TRASITION_CAMERA = 15;
    
    public static final short DISPLAY_GENERAL = 0;
    public static final short DISPLAY_GRID = 1;
    public static final short DISPLAY_FK = 2;  //special display for FK

	
    
	
    /**
     * The first form takes start and end screens plus a numeric type, and the second takes one
     * screen, a suffix string and a slide direction flag.
     */
    public void setTransition(Screen start,Screen end,short transitionType);
	public void setTransition(Screen scr, String suffix, boolean slideFromRight);
    public boolean isTouchsSreenSupported();

	public GxControlFactory CreateControlFactory();

	public IWWListView CreateWWListView();

	public WWDetailScreenView CreateWWDetailView();

	public IDashboardView CreateDashboardView(String layout);

	/**
	 * Both control factories take a type string and a GxIntHashtable of parameters keyed by int.
	 */
	public IGxEdit CreateDetailUserControl(String gxTypeAux,GxIntHashtable params);

	public IGxEdit CreateListControl(String gxTypeAux,GxIntHashtable params);

	public String getUserControl(String aux);

	/**
	 * Both CreateExternalObject overloads declare throws Exception, so every caller must catch or
	 * rethrow it.
	 */
	public ApiAction CreateExternalObject(GxIntHashtable p, ActionDefinition act,
			Entity defaultValues) throws Exception;

	public ApiAction CreateExternalObject(String complete_name) throws Exception;

}
