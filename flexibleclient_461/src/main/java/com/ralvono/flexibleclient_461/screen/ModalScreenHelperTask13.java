/*
 * Stateless Runnable with no fields and a no-argument constructor.
 */
package com.ralvono.flexibleclient_461.screen;

class ModalScreenHelperTask13 implements Runnable
{

	ModalScreenHelperTask13()
	{
	
	}

	public void run()
	{
	}
}
