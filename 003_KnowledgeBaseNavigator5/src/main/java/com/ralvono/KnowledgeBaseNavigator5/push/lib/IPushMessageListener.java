package com.ralvono.flexibleclient_461.push.lib;

/**
 * Lifecycle of the component that receives push messages.
 */
public interface IPushMessageListener {
	void startListening();
	void stopListening();
	boolean applicationCanQuit();
}
