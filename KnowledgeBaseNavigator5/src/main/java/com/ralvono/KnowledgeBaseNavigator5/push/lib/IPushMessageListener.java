/*
 * Declares starting and stopping of listening, and a check whether the application may quit.
 */
package com.ralvono.KnowledgeBaseNavigator5.push.lib;

public interface IPushMessageListener {
	void startListening();
	void stopListening();
	boolean applicationCanQuit();
}
