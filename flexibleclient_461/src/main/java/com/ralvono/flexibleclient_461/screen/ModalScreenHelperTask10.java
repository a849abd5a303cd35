/*
 * Runnable carrying one message string and a close Runnable, both fixed in final fields at
 * construction.
 */
package com.ralvono.flexibleclient_461.screen;

class ModalScreenHelperTask10 implements Runnable
{

	private final String messages;
	private final Runnable onClose;

	ModalScreenHelperTask10(String err_msg, Runnable doOnClose)
	{
		
		messages = err_msg;
		onClose = doOnClose;
	}

	public void run()
	{
		
	}
}
