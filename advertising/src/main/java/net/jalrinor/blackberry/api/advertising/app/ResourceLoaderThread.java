/*
 * Thread that is created with a new ResultList and with running set to true before it starts. It
 * accepts ResourceRequest objects through enqueue; enqueue, run and shutdown are native.
 */
package net.jalrinor.blackberry.api.advertising.app;

final public class ResourceLoaderThread extends Thread {
	net.jalrinor.blackberry.api.advertising.app.util.ResultList requestThread;
	boolean running;

	public ResourceLoaderThread() {
		this.running = false;

		this.requestThread = new net.jalrinor.blackberry.api.advertising.app.util.ResultList();

		this.running = true;
	}

	public final native void shutdown();

	public final native void run();

	native void enqueue(ResourceRequest request);
}
