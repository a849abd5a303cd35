package com.ralvono.flexibleclient_461.screen.list.mvc;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;

/**
 * Adds one field to a manager at a later time through the creator. It holds both the manager and
 * the field until it runs.
 */
class SingleLayoutCreator$1 implements Runnable
{
	final SingleLayoutCreator creator;
	private final Manager manager;
	private final Field field;
	SingleLayoutCreator$1(SingleLayoutCreator creator, Manager manager, Field field)
	{
		this.creator = creator;
		this.manager = manager;
		this.field = field;
	}
	public void run() 
    {
    	creator.addField(manager,field);
    }
}
