/*
 * Wraps a SharedPreferences store and puts the root given at construction in front of every key,
 * which keeps entries from different roots apart. Each method forwards to the matching store call
 * with the prefixed key. clearContent takes no key, so the prefix plays no part in it.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.services.IPreferences;

public class GxPreferences implements IPreferences {
	
	
	SharedPreferences prefs;
	/**
	 * Joined to keys with no separator, so root "kb" and key "lang" become "kblang".
	 */
	String mKeyPrefix;

	public GxPreferences(SharedPreferences preferences, String keyRoot) {
		prefs = preferences;
		mKeyPrefix = keyRoot;
	}
	
	public long getLong(String key, long defaultValue)
	{
		return prefs.getLong(mKeyPrefix + key, defaultValue);
	}
	
	public void putLong(String key, long value)
	{
		prefs.putLong(mKeyPrefix + key, value);		
	}
	
	public String getString(String key)
	{
		return prefs.getString(mKeyPrefix + key);
	}
	
	public void putString(String key, String value)
	{
		// Strings are stored through the same generic put as putObject.
		prefs.put(mKeyPrefix + key, value);		
	}

	public Object getObject(String key)
	{
		return prefs.get(mKeyPrefix + key);
	}
	
	public void putObject(String key, Object value)
	{
		 prefs.put(mKeyPrefix + key, value);		
	}
	
	public void clearContent() {
		prefs.clearContent();
	}

	/**
	 * The metadata store and read use the same prefixed key, so a file must be read back under the
	 * root it was stored with.
	 */
	public void storeMetadataFileIndividually(String key, Object value)
	{
		 prefs.storeMetadataFileIndividually(mKeyPrefix + key, value);		
	}
	
	public Object getMetadataFileFromIndividualStore(String key)
	{
		 return prefs.getMetadataFileFromIndividualStore(mKeyPrefix + key);		
	}
}
