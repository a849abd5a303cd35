/*
 * Stateless Runnable: it takes no constructor arguments and keeps no fields.
 */
package com.ralvono.flexibleclient_461.screen;

class ModalScreenHelperTask1 implements Runnable
{

	ModalScreenHelperTask1()
	{
		
	}

	public void run()
	{
	
	}
}
