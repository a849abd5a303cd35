/*
 * Declares device registration, unregistration and SIM-swap calls over a network transaction, plus
 * command codes 0 for subscribe and 1 for unsubscribe.
 */
package com.ralvono.KnowledgeBaseNavigator5.push.lib;

import com.ralvono.KnowledgeBaseNavigator5.push.cmd.NetworkCommand;

import java.io.IOException;

public interface IPushContentProviderProtocol {
	static final int CMD_SUBSCRIBE = 0;
	static final int CMD_UNSUBSCRIBE = 1;
	
	void registerDevice(NetworkCommand.Transaction transaction) throws IOException;
	void unRegisterDevice(NetworkCommand.Transaction transaction) throws IOException;
	void simSwap(NetworkCommand.Transaction transaction) throws IOException;
	
}
