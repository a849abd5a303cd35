/*
 * Runnable holding no state; it is built with no arguments.
 */
package com.ralvono.flexibleclient_461.screen;

class ModalScreenHelperTask4 implements Runnable
{

	ModalScreenHelperTask4()
	{
		
	}

	public void run()
	{
		
	}
}
