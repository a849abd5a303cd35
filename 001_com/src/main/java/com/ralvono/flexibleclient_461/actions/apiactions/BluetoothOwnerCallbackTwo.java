package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class BluetoothOwnerCallbackTwo extends GxFieldActionsCallback {
    final ApiBlueTooth owner;

    /**
     * Holds the popup screen so a click can act on that screen.
     */
    BluetoothOwnerCallbackTwo(ApiBlueTooth owner) {
        this.owner = owner;
    }

    public native boolean navigationClick(int status, int time);
}
