package com.ralvono.flexibleclient_461.utils;

/**
 * Runnable with no captured state used by pauseAndRun.
 */
class PauseRunTask implements Runnable {
	public native void run();
}
