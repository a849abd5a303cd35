/*
 * Runnable that wraps one RequestThread for its native run to act on.
 */
package net.jalrinor.blackberry.api.advertising.app;

final class ThreadRunner implements Runnable {
	private final RequestThread thread;

	ThreadRunner(RequestThread thread) {
		this.thread = thread;
	}

	public final native void run();
}
