package com.ralvono.flexibleclient_461.utils;

/**
 * Runnable that closes the given snapshot API instance.
 */
class SnapShotCloseTask implements Runnable {
	final SnapShotAPI api;

	SnapShotCloseTask(SnapShotAPI api) {
		this.api = api;
	}

	public native void run();

}
