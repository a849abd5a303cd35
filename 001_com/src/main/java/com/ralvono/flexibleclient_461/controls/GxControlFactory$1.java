package com.ralvono.flexibleclient_461.controls;

/**
 * Field action callback bound to the factory that created it.
 */
class GxControlFactory$1 extends GxFieldActionsCallback {
    final GxControlFactory mFactory;

    GxControlFactory$1(GxControlFactory factory) {
        mFactory = factory;
    }

    public native boolean navigationClick(int status, int time);
}
