/*
 * Contract for saving or refreshing data held in a GxIntHashtable, registering an action for
 * completion, and reporting success through done.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.actions.IActionDone;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public interface IApiSDSaver {

	boolean saveData(GxIntHashtable data);

	boolean refreshData(GxIntHashtable data);
	
	void invokeOnDone(IActionDone action);
	
	boolean done(boolean bSuccess);
}
