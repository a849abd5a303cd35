/*
 * Runnable that keeps one text string handed to its constructor.
 */
package com.ralvono.flexibleclient_461.screen;

class ModalScreenHelperTask2 implements Runnable
{

	private final String text;

	ModalScreenHelperTask2(String refText)
	{
		text = refText;
	}

	public void run()
	{
		
	}
}
