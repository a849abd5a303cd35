package com.ralvono.flexibleclient_461.base.application;

import com.ralvono.flexibleclient_461.base.model.PropertiesObject;

public interface IGxObject {
	
	/**
	 * Every call returns an OutputResult that carries a status and messages.
	 */
	public OutputResult execute (PropertiesObject parameters);

}
