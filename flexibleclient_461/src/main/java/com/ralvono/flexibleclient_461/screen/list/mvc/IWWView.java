/*
 * Contract for a work-with view. Short constants fall into bands: 511 to 515 for list, section and
 * loading items, 600 to 614 plus 6210 and 6212 for layout and definitions, 750 and 751 for display
 * and action status, 801 and 802 for errors, besides 1513 and 1531. The methods expose the view's
 * screen and its integer-keyed data table, update calls for the no-data, loading and loaded
 * states, a main-screen flag, and a getter and setter for its id.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.screen.BaseSimpleScreen;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public interface IWWView
{

	static final short ACTIVE_ORDER_IDX = 1513;
	static final short SELECTED_INSTANCE = 1531;

	static final short LIST_DATA = 511;
	static final short SECTION_ENTITY_DATA = 512;
	static final short MASTER_LIST_DATA = 513;
	static final short LIST_LOADING_THREAD = 515;
	
	static final short FORM_LAYOUT = 600;
	static final short WORKWITH_DEFINITION = 6210;
  static final short SECTION_METADATA = 611;
	static final short WORKWITH_LEVEL_DEFINITION = 6212;
	static final short WORKWITH_DETAIL_DEFINITION = 613;
	static final short WORKWITH_LIST_DEFINITION = 614;

	static final short DISPLAY_MODE = 750;
	static final short ACTION_STATUS = 751;

	static final short ERROR_LIST = 801;
	static final short ERROR_CODE = 802;

	BaseSimpleScreen getViewScreen();

	void updateNonData();

	void updateDataLoaded();

	void updateLoadingData();

	GxIntHashtable getDataHashTable();

	void setIsMainScreen(boolean bIsMain);
	
	String getGxId();
	
	void setGXId(String gxId); 
}
