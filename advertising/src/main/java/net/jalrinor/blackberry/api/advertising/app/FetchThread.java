/*
 * Thread with no fields; its whole run body is native.
 */
package net.jalrinor.blackberry.api.advertising.app;

final class FetchThread extends Thread {
	public final native void run();
}
