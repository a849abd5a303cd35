package com.ralvono.flexibleclient_461.push.lib;

import com.ralvono.flexibleclient_461.push.cmd.NetworkCommand;

/**
 * Registration contract with the push service; implementations may fail with any exception.
 */
public interface IBpasProtocol {
	public void register(NetworkCommand.Transaction transaction, boolean cancelPreviousRegister) throws Exception;
	
	public void unregister(NetworkCommand.Transaction transaction, boolean cancelSubscription) throws Exception;
}
