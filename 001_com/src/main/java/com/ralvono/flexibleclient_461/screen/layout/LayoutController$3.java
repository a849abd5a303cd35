package com.ralvono.flexibleclient_461.screen.layout;

/**
 * Runnable that holds only its controller.
 */
class LayoutController$3 implements Runnable
{
	final LayoutController controller;
	
	LayoutController$3(LayoutController controller)
	{
		this.controller = controller;
	}
	
	public native void run();
}
