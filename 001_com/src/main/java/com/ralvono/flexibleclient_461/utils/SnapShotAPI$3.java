package com.ralvono.flexibleclient_461.utils;

/**
 * Runnable that plays the beep, with no state of its own.
 */
class BeepTask implements Runnable {
	public native void run();
}
