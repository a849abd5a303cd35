/*
 * Runnable holding an ApiInterop, an int idxNoWait and a message string, each set once by the
 * constructor.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

class InteropWaitRunnable implements Runnable {
    final ApiInterop owner;
    private final int idxNoWait;
    private final String message;

    InteropWaitRunnable(ApiInterop owner, int idxNoWait, String message) {
        this.owner = owner;
        this.idxNoWait = idxNoWait;
        this.message = message;
    }

    public native void run();
}
