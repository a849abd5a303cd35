/*
 * Runnable that holds an ApiAddressbookAction and one Contact, both fixed at construction, so the
 * pair travels together to whatever runs it.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import javax.microedition.pim.Contact;

class ContactProcessRunnable implements Runnable
{
	final ApiAddressbookAction action;
	private final Contact contact;

	ContactProcessRunnable(ApiAddressbookAction addressbookAction, Contact contactToProcess) {
		super();
		action = addressbookAction;
		contact = contactToProcess;
	}

	public void run()
	{
	}
}
