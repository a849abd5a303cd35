/*
 * Runnable with no fields, created through a no-argument constructor.
 */
package com.ralvono.flexibleclient_461.screen;

class ModalScreenHelperTask5 implements Runnable
{

	ModalScreenHelperTask5()
	{
		
	}

	public void run()
	{
	
	}
}
