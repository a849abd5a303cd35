/*
 * Runnable with no fields or constructor arguments, so run works without state.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

class InteropEmptyRunnable implements Runnable {
    public native void run();
}
