/*
 * Thread that holds a Banner and the response bytes given to it, for its native run.
 */
package net.jalrinor.blackberry.api.advertising.app;

final class ResponseThread extends Thread {
	byte[] data;

	private final Banner owner;

	public ResponseThread(Banner banner, byte[] responseData) {
		this.owner = banner;
		this.data = responseData;
	}

	public final native void run();
}
