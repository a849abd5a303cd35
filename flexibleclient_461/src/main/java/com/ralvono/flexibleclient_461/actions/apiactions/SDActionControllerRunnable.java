/*
 * Runnable holding an ApiSDAction and the LayoutController passed to it. Both are final, so run
 * always sees the controller given at construction.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.screen.layout.LayoutController;

class SDActionControllerRunnable implements Runnable {
    final ApiSDAction owner;
    private final LayoutController dataController;

    SDActionControllerRunnable(ApiSDAction owner, LayoutController dataController) {
        this.owner = owner;
        this.dataController = dataController;
    }

    public native void run();
}
