package com.ralvono.flexibleclient_461.screen.list.mvc;

/**
 * Deferred task that focuses the grid table. It does nothing when the first child is not a table
 * manager.
 */
class ListTableLayoutCreator$2 implements Runnable
{
	final ListTableLayoutCreator creator;

	ListTableLayoutCreator$2(ListTableLayoutCreator creator)
	{
		this.creator = creator;
	}

	public void run() 
	{
		creator.setFocus(creator.getTableContainer());
	}
}
