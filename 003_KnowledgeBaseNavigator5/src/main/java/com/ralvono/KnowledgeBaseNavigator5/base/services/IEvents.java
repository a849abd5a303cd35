package com.ralvono.flexibleclient_461.base.services;

import com.ralvono.flexibleclient_461.base.metadata.IDataViewDefinition;

public interface IEvents {
	/**
	 * Gives the event handler for one data view within the given context.
	 */
	public IEventHandler getHandler(IContext context,
			IDataViewDefinition dataView);

}
