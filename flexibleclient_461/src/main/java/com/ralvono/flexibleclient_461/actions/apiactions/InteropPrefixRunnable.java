/*
 * Runnable holding an ApiInterop with a prefix string and a to string, all final and set once at
 * construction.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

class InteropPrefixRunnable implements Runnable {
    final ApiInterop owner;
    private final String prefix;
    private final String to;

    InteropPrefixRunnable(ApiInterop owner, String prefix, String to) {
        this.owner = owner;
        this.prefix = prefix;
        this.to = to;
    }

    public native void run();
}
