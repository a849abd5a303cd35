package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.ui.MenuItem;

/**
 * Context menu item of the date picker, created with the given text, ordinal and priority.
 */
class GxDatePicker$1 extends MenuItem {
    final GxDatePicker mPicker;

    GxDatePicker$1(GxDatePicker picker, String text, int ordinal, int priority) {
        super(text, ordinal, priority);
        mPicker = picker;
    }

    public native void run();
}
