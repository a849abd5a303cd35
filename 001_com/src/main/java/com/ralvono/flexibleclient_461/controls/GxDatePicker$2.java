package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.ui.MenuItem;

/**
 * Second context menu item of the date picker, built the same way as the first.
 */
class GxDatePicker$2 extends MenuItem {
    final GxDatePicker mPicker;

    GxDatePicker$2(GxDatePicker picker, String text, int ordinal, int priority) {
        super(text, ordinal, priority);
        mPicker = picker;
    }

    public native void run();
}
