/*
 * Stores, reads and deletes string values in a session store kept as shared preferences under a
 * single fixed name. DoApi picks an operation from the method name and runs the matching helper.
 * Each helper's boolean outcome goes to Done, except get, whose value becomes the result object
 * and which always finishes with true. The helpers share the preferences handle that the
 * constructor opens.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IPreferences;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

public class ApiSDSession extends ApiAction {

	private static final String	GET	= "get";
    private static final String	SET = "set";
    private static final String	CLEAR = "clear";
    private static final String	REMOVE = "remove";
    
    /**
     * Every instance asks for the store under this same name, so keys written by one action are
     * visible to another.
     */
    private static final String SESSION_KEY = "sd_session_key";
    
    protected IPreferences mSDSession;
    
    public ApiSDSession()
    {
    	mSDSession = MyApplication.getAppContext().getSharedPreferences(SESSION_KEY);
    }

	@Override
	public void InitAction(GxIntHashtable contextVariables, ActionDefinition actionDefinition, Entity detail) throws Exception
	{
		super.InitAction(contextVariables, actionDefinition, detail);
	}
	
	@Override
	public boolean DoApi()
	{
		// This is a prefix match, so any method name beginning with "get" takes this branch; the
		// checks run in the order get, set, clear, remove. An unknown method calls no Done but
		// still returns true.
		if (mMethod.startsWith(GET))
    	{
    		String key = getParameterValue(0, "").toString();
    		// A blank key or a key with no stored value produces "" as the result.
    		setResultObjectValue(getKeyValue(key), key, mMethod);
    		Done(true);
		}
    	else if (mMethod.startsWith(SET))
        {
    		Done(setKeyValue(getParameterValue(0, "").toString(), getParameterValue(1, "").toString()));
        }
    	else if (mMethod.startsWith(CLEAR))
        {
    		Done(clearSession());
        }
    	else if (mMethod.startsWith(REMOVE))
        {
    		Done(removeKey(getParameterValue(0, "").toString()));
        }
    	
        return true;
	}
	
	protected boolean clearSession()
	{
		if(	mSDSession != null)
			mSDSession.clearContent();
		return true;
	}


	protected boolean removeKey(String keyName)
	{
		if(mSDSession == null)
			return false;

		if(!Services.Strings.hasValue(keyName))
			return false;
		
		// Removal writes null over the key only if a value exists; it returns true even when the
		// key was absent.
		if(mSDSession.getObject(keyName) != null)
			mSDSession.putObject(keyName, null);
		
		return true;
	}
	
    protected boolean setKeyValue(String key, String value)
    {
    	if(!Services.Strings.hasValue(key)) return false;
    	if(value == null) return false;
    	mSDSession.putString(key, value);
    	return true;
    }
	
	protected String getKeyValue(String key)
	{
		if(!Services.Strings.hasValue(key))
			return "";
		
		if(mSDSession == null)
			return ""; 
		
		// getObject serves as an existence test, so a missing key yields "" instead of whatever
		// getString would return for it.
		if(mSDSession.getObject(key) != null)
			return mSDSession.getString(key);

		return "";
	}
}
