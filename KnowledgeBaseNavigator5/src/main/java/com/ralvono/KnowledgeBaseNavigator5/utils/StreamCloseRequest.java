/*
 * Queues a stream for closing off the caller's thread and starts the shared closer thread if it is
 * not alive.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

final class StreamCloseRequest extends Thread {
	private final Object target; 

	StreamCloseRequest(Object pTarget){
		target = pTarget;
	}

	public void run()
	{
		synchronized (Utils.sStreamsCloser) {
			Utils.sStreamsCloser.addElement(target);
			Utils.sStreamsCloser.notifyAll();
		}

		if (!Utils.closerThread.isAlive()){
			Utils.closerThread.start();
		}
	}
}
