/*
 * Runnable that keeps a millisecond count handed to its constructor.
 */
package com.ralvono.flexibleclient_461.screen;

class ModalScreenHelperTask3 implements Runnable
{
	private final int wait;

	ModalScreenHelperTask3(int millis)
	{
		
		wait = millis;
	}

	public void run()
	{
		
	}
}
