package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.screen.layout.ILayoutController;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import net.rim.device.api.ui.MenuItem;

/**
 * Menu item for one order entry; it holds the hashtable, key, order index and controller its run
 * method acts on.
 */
class GxControlFactory$2 extends MenuItem {
    final GxControlFactory mFactory;
    private final GxIntHashtable mHash;
    private final int mKey;
    private final Integer mOrderIdx;
    private final ILayoutController mController;

    GxControlFactory$2(GxControlFactory factory, String text, int ordinal, int priority, GxIntHashtable hash, int key,
            Integer orderIdx, ILayoutController controller) {
        // Text, ordinal and priority go unchanged to MenuItem, which uses them to place the item
        // in the menu.
        super(text, ordinal, priority);
        mFactory = factory;
        mHash = hash;
        mKey = key;
        mOrderIdx = orderIdx;
        mController = controller;
    }

    public native void run();
}
