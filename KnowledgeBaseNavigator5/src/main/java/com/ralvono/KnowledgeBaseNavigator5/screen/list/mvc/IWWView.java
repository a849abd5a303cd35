/*
 * Defines what a list view must provide: a set of shared short constants, access to its screen and
 * to an integer-keyed hashtable, three update callbacks for the no-data, loading and loaded
 * states, and setters for its main-screen flag and id.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

public interface IWWView
{
	/**
	 * Every constant is declared as short, so any new value must fit in the range -32768 to 32767.
	 */
	public static final short ACTIVE_ORDER_IDX = 1513;
	public static final short SELECTED_INSTANCE = 1531;
	
	
	public static final short LIST_DATA = 511;
	public static final short SECTION_ENTITY_DATA = 512;
	public static final short MASTER_LIST_DATA = 513;
	public static final short LIST_LOADING_THREAD = 515;
	
	public static final short FORM_LAYOUT = 600;
	
	
	public static final short WORKWITH_DEFINITION = 6210;
	public static final short SECTION_METADATA = 611;
	public static final short WORKWITH_LEVEL_DEFINITION = 6212;
	public static final short WORKWITH_DETAIL_DEFINITION = 613;
	public static final short WORKWITH_LIST_DEFINITION = 614;
	
	
	public static final short DISPLAY_MODE = 750;
	public static final short ACTION_STATUS = 751;
		
	
	public static final short ERROR_LIST = 801;
	public static final short ERROR_CODE = 802;
	
	
	public BaseSimpleScreen getViewScreen();
	public void updateNonData();
	public void updateDataLoaded();
	public void updateLoadingData();	
	public GxIntHashtable getDataHashTable();
	public void setIsMainScreen(boolean isMainScreen);
	public String getGxId();
	public void setGXId(String gxId);
	
	
}
