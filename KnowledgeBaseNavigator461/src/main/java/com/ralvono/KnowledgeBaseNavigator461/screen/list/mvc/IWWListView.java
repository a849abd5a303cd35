package com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

/**
 * Keys in the 15xx range for the view-data table. Controllers put these and IWWView keys into the
 * same table, so the values must not collide with each other or with IWWView keys.
 */
public interface IWWListView extends IWWView {
    public void initialize(IWWListController controller, GxIntHashtable params);

    public final static short SEARCH_FILTER = 1511;
    public final static short ACTIVE_FILTER = 1512;
    public final static short ACTIVE_ORDER_IDX = 1513;
    public final static short FILTER_DEF = 1514;
    public final static short ENTITY_BC = 1515;
    public final static short ACTIONS_LIST = 1516;
    public final static short ACTIONS_ITEM = 1517;
    public final static short ORDERS = 1518;
    public final static short FILTER_DATA_ITEMS = 1519;

    /**
     * This is the entry invokeAction forwards to every action it builds.
     */
    public final static short SELECTED_INSTANCE = 1531;
    public final static short SELECTED_INSTANCES = 1532;
    public final static short SELECTED_INSTANCE_MODE = 1533;
    public final static short SELECTED_SOURCE = 1534;

    public final static short PROMPT_CALLBACK = 1561; // This data is provided when a screen is used as a prompt

    public final static short CLOSING_SCREEN = 1571; // I need to close a screen after
                                                     // I'm done. If it is a prompt then it's no necessary
}
