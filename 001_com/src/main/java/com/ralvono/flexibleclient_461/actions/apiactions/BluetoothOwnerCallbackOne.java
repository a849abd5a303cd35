package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class BluetoothOwnerCallbackOne extends GxFieldActionsCallback {
    final ApiBlueTooth owner;

    /**
     * Holds the popup screen so a click can act on that screen.
     */
    BluetoothOwnerCallbackOne(ApiBlueTooth owner) {
        this.owner = owner;
    }

    public native boolean navigationClick(int status, int time);
}
