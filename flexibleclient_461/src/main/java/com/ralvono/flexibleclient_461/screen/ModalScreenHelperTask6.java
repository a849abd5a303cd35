/*
 * Stateless Runnable; construction takes nothing and stores nothing.
 */
package com.ralvono.flexibleclient_461.screen;

class ModalScreenHelperTask6 implements Runnable
{

	ModalScreenHelperTask6()
	{
		
	}

	public void run()
	{

	}
}
