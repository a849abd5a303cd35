package com.ralvono.flexibleclient_461.screen.layout;

import net.rim.device.api.ui.Field;

/**
 * Runnable bound to a controller and a specific field.
 */
class LayoutController$2 implements Runnable
{
	final LayoutController controller;
	private final Field field;
	
	LayoutController$2(LayoutController controller, Field field)
	{
		this.controller = controller;
		this.field = field;
	}
	
	public native void run();
}
