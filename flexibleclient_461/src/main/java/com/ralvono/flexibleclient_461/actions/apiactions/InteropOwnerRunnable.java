/*
 * Runnable that carries only its ApiInterop owner into run.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

class InteropOwnerRunnable implements Runnable {
    final ApiInterop owner;

    InteropOwnerRunnable(ApiInterop owner) {
        this.owner = owner;
    }

    public native void run();
}
