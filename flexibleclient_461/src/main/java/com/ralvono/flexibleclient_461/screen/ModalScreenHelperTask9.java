/*
 * Runnable carrying a Vector of messages and a close Runnable, both held in final fields set once
 * by the constructor.
 */
package com.ralvono.flexibleclient_461.screen;

import java.util.Vector;

class ModalScreenHelperTask9 implements Runnable
{

	private final Vector messages;
	private final Runnable onClose;

	ModalScreenHelperTask9(Vector err_msg, Runnable doOnClose)
	{
		
		messages = err_msg;
		onClose = doOnClose;
	}

	public void run()
	{
		
	}
}
