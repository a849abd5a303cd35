/*
 * A Runnable that pairs a LocatorScreen with a LookupMatchesScreen. Both references are fixed at
 * construction for use when it runs.
 */
package com.ralvono.flexibleclient_461.screen.map;

class LookupMatchesRunnable implements Runnable 
{
    final LocatorScreen screen;

    private final LookupMatchesScreen lookupMatchesScreen;

    LookupMatchesRunnable(LocatorScreen screen, LookupMatchesScreen lookupMatchesScreen) {
        this.screen = screen;
        this.lookupMatchesScreen = lookupMatchesScreen;
    }

    public native void run();
}
