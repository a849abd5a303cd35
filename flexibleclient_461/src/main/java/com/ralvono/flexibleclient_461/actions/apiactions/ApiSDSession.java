/*
 * Session store API action: its get, set, clear and remove method names sit beside helpers that
 * read, write or remove one key and clear the whole session.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.services.IPreferences;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public class ApiSDSession extends ApiAction
{
	/// API method constants.
	private static final String GET = "get";
	private static final String SET = "set";
	private static final String CLEAR = "clear";
	private static final String REMOVE = "remove";

	private static final String SESSION_KEY = "sd_session_key";

	// GX session preferences.
	protected IPreferences mSDSession = MyApplication.getAppContext().getSharedPreferences(ApiSDSession.SESSION_KEY);

	native public void InitAction(GxIntHashtable parms, ActionDefinition serverAction, Entity data) throws Exception;
	
	@Override
	native public boolean DoApi();

	protected native boolean clearSession();
	protected native boolean removeKey(String key);
	protected native boolean setKeyValue(String key, String value);
	protected native String getKeyValue(String key);
}
