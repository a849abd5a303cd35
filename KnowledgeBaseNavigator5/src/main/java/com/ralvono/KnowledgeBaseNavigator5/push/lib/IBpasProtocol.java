/*
 * Declares how a network transaction is registered and unregistered, each call taking a boolean
 * flag and allowed to throw any exception.
 */
package com.ralvono.KnowledgeBaseNavigator5.push.lib;

import com.ralvono.KnowledgeBaseNavigator5.push.cmd.NetworkCommand;

public interface IBpasProtocol {
	public void register(NetworkCommand.Transaction transaction, boolean cancelPreviousRegister) throws Exception;
	
	public void unregister(NetworkCommand.Transaction transaction, boolean cancelSubscription) throws Exception;
}
