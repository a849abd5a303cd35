package com.ralvono.flexibleclient_461.controls;

/**
 * Runnable bound to the combo box that created it.
 */
class GxDynamicEnumComboBox$1 implements Runnable {
    final GxDynamicEnumComboBox mBox;

    GxDynamicEnumComboBox$1(GxDynamicEnumComboBox box) {
        mBox = box;
    }

    public native void run();
}
