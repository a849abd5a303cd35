package com.ralvono.flexibleclient_461.screen.layout;

/**
 * Runnable that holds only its controller.
 */
class LayoutController$4 implements Runnable
{
	final LayoutController controller;

	LayoutController$4(LayoutController controller)
	{
		this.controller = controller;
	}

	public native void run();
}
