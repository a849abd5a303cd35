/*
 * A Runnable that keeps a fixed reference to one LocatorScreen for its run method.
 */
package com.ralvono.flexibleclient_461.screen.map;

class LocatorScreenRunnable implements Runnable 
{
	final LocatorScreen screen;

	LocatorScreenRunnable(LocatorScreen screen) {
		this.screen = screen;
	}

	public native void run();
}
