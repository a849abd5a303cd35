package com.ralvono.flexibleclient_461.base.services;

import com.ralvono.flexibleclient_461.base.model.Entity;

public interface IEventHandler {

	/**
	 * Returns a boxed Boolean, so callers must allow for null.
	 */
	Boolean run(String eventName, Entity source);

	void notifyActivityEnd();

}
