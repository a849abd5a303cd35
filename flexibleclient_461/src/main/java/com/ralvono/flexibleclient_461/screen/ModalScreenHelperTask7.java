/*
 * Runnable that carries no data and is built without arguments.
 */
package com.ralvono.flexibleclient_461.screen;

class ModalScreenHelperTask7 implements Runnable
{

	ModalScreenHelperTask7()
	{
	
	}

	public void run()
	{
	
	}
}
