/*
 * Runnable holding an ApiInterop and the gxObject string; both are fixed at construction.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

class InteropObjectRunnable implements Runnable {
    final ApiInterop owner;
    private final String gxObject;

    InteropObjectRunnable(ApiInterop owner, String gxObject) {
        this.owner = owner;
        this.gxObject = gxObject;
    }

    public native void run();
}
