/*
 * Thread that keeps its AddressDomainAction, final, for use in run.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

class AddressLocationThread extends Thread
{
	final AddressDomainAction addressAction;

	AddressLocationThread(AddressDomainAction addressDomainAction) {
		addressAction = addressDomainAction;
	}

	public native void run();
}
