/*
 * Runnable holding an ApiSDAction and the gxObject string; both are set once at construction.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

class SDActionObjectRunnable implements Runnable {
    final ApiSDAction owner;
    private final String gxObject;

    SDActionObjectRunnable(ApiSDAction owner, String gxObject) {
        this.owner = owner;
        this.gxObject = gxObject;
    }

    public native void run();
}
