/*
 * Runnable that carries only its ApiSDAction owner into run.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

class SDActionOwnerRunnable implements Runnable {
    final ApiSDAction owner;

    SDActionOwnerRunnable(ApiSDAction owner) {
        this.owner = owner;
    }

    public native void run();
}
