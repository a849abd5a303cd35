/*
 * Runnable holding an ApiSDAction and the Screen passed at construction, kept final so run works
 * on that same screen.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import net.rim.device.api.ui.Screen;

class SDActionScreenRunnable implements Runnable {
    final ApiSDAction owner;
    private final Screen actualScreen;

    SDActionScreenRunnable(ApiSDAction owner, Screen actualScreen) {
        this.owner = owner;
        this.actualScreen = actualScreen;
    }

    public native void run();
}
