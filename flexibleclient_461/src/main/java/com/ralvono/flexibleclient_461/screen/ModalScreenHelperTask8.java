/*
 * Runnable that keeps a single message string passed to its constructor.
 */
package com.ralvono.flexibleclient_461.screen;

class ModalScreenHelperTask8 implements Runnable
{
	private final String messages;

	ModalScreenHelperTask8(String err_msg)
	{
		messages = err_msg;
	}

	public void run()
	{
		
	}
}
