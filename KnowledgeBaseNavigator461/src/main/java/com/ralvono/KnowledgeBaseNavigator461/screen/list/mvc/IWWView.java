/*
 * View side of the controller pattern: it exposes its screen and data table, and it is told when
 * data is loading, loaded or absent. The short constants are keys for GxIntHashtable entries, such
 * as the view data that controllers read and write.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import net.rim.device.api.ui.Screen;

public interface IWWView {
    public GxIntHashtable getDataHashTable();

    public final static short LIST_DATA = 511;
    public final static short SECTION_ENTITY_DATA = 512;
    public final static short MASTER_LIST_DATA = 513; // Used in the

    // case of Master Detail

    public final static short LIST_LOADING_THREAD = 515;

    // Form and Layout
    public final static short FORM_LAYOUT = 600;

    public final static short WORKWITH_DEFINITION = 6210;
    public final static short SECTION_METADATA = 611;
    public final static short WORKWITH_LEVEL_DEFINITION = 6212;
    public final static short WORKWITH_DETAIL_DEFINITION = 613;
    public final static short WORKWITH_LIST_DEFINITION = 614;

    // Display Mode
    public final static short DISPLAY_MODE = 750;

    /**
     * BaseController's save thread writes OK here after a save, and its delete thread writes
     * DELETED when no error was recorded.
     */
    public final static short ACTION_STATUS = 751;

    public Screen getViewScreen();

    public void updateNonData();

    public void updateDataLoaded();

    public void updateLoadingData();

    public final static short ERROR_LIST = 801;
    public final static short ERROR_CODE = 802;

    public void setIsMainScreen(boolean set);

    public String getGxId();

    public void setGXId(String id);
}
