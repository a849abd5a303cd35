package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class BluetoothNavigationCallbackTwo extends GxFieldActionsCallback {
    private final short actionId;
    private final boolean cached;
    final ApiBlueTooth.BTUtility utility;

    /**
     * The action id and the cached flag are fixed when the callback is created and passed on when
     * the field is clicked.
     */
    BluetoothNavigationCallbackTwo(ApiBlueTooth.BTUtility utility, short actionId, boolean cached) {
        this.utility = utility;
        this.actionId = actionId;
        this.cached = cached;
    }

    public native boolean navigationClick(int status, int time);
}
