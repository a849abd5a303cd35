/*
 * Keeps a key-value session store in shared preferences named by SESSION_KEY, opened in the
 * constructor. DoApi picks the operation by method prefix: get writes the stored value into the
 * result object, while set, clear and remove report their success through Done. DoApi always
 * returns true; a method matching no prefix returns without calling Done.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.IPreferences;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

public class ApiSDSession extends ApiAction
{	
	private static final String GET = "get";
	private static final String SET = "set";
	private static final String CLEAR = "clear";
	private static final String REMOVE = "remove";
	
	private static final String SESSION_KEY = "sd_session_key";

	protected IPreferences mSDSession;

	public ApiSDSession()	
	{
		super();
		mSDSession = MyApplication.getAppContext().getSharedPreferences(SESSION_KEY);
	}

	@Override
	public void InitAction(GxIntHashtable actionsExecuted, ActionDefinition actionDef, Entity entity) throws Exception
	{
		super.InitAction(actionsExecuted, actionDef, entity);
	}
	
	@Override
	public boolean DoApi() 
	{ 
		// Prefix matching means names such as "getvalue" or "setvalue" also match.
		mMethod = mMethod.toLowerCase();
				
		if (mMethod.startsWith(GET))
		{
			String sdKey = getParameterValue(0, "").toString();		
			String sdValue = getKeyValue(sdKey);
			
			setResultObjectValue(sdValue, sdKey, mMethod);
			
			Done(true);
		}
		else if (mMethod.startsWith(SET))
		{
			boolean result = setKeyValue(getParameterValue(0, "").toString(), getParameterValue(1, "").toString());
			
			Done(result);
		}
		else if (mMethod.startsWith(CLEAR))
		{
			boolean result = clearSession();
			
			Done(result);
		}
		else if (mMethod.startsWith(REMOVE))
		{
			boolean result = removeKey(getParameterValue(0, "").toString());
			
			Done(result);
		}
		
		return true;
	}
	
	protected boolean clearSession()
	{
		// Reports true even when no store could be opened.
		if (mSDSession != null)
			mSDSession.clearContent(); 
		
		return true;
	}
	
	protected boolean removeKey(String key)
	{
		if (mSDSession == null)
			return false;

		if (!Services.Strings.hasValue(key))
			return false;
		
		// A key is removed by storing null, and only when it is present; an absent key still
		// counts as success.
		if (mSDSession.getObject(key) != null)
			mSDSession.putObject(key, null);
	
		return true;
	}
	
	
	
	protected boolean setKeyValue(String key, String value)
	{
		// An empty key or a null value fails without writing anything.
		if (!Services.Strings.hasValue(key))
			return false;
		
		if (value == null)
			return false;
		
		mSDSession.putString(key, value);
		
		return true;
	}
	
	protected String getKeyValue(String key)
	{
		if (!Services.Strings.hasValue(key))
			return "";
		
		if (mSDSession == null)
			return "";
		
		// An empty key, a missing store or an absent key all give an empty string.
		return mSDSession.getObject(key) != null ? mSDSession.getString(key) : "";
	}

}
