package com.ralvono.flexibleclient_461.utils;

/**
 * Thread that closes a single given stream.
 */
class StreamCloseThread extends Thread {
	private final Object stream;

	StreamCloseThread(Object stream) {
		this.stream = stream;
	}

	public native void run();
}
