/*
 * Wraps a SharedPreferences store and puts the given keyPrefix in front of every key it reads or
 * writes, so one store can hold several IPreferences under separate names.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.services.IPreferences;

public class GxPreferences implements IPreferences
{
	SharedPreferences prefs;
	String mKeyPrefix;

	public GxPreferences(SharedPreferences preferences, String keyPrefix)
	{
		prefs = preferences;
		mKeyPrefix = keyPrefix;
	}
	
	@Override
	public long getLong(String key, int defaultValue) {
		// The int default is widened to long.
		return prefs.getLong(mKeyPrefix + key, defaultValue);
	}

	@Override
	public void putLong(String key, long value) {
		prefs.putLong(mKeyPrefix + key, value);		
	}

	@Override
	public String getString(String key)
	{
		return prefs.getString(mKeyPrefix + key);
	}

	@Override
	public void putString(String key, String value) 
	{
		prefs.put(mKeyPrefix + key, value);		
	}
	
	@Override
	public Object getObject(String key) 
	{
		return prefs.get(mKeyPrefix + key);
	}

	@Override
	public void putObject(String key, Object value)
	{
		prefs.put(mKeyPrefix + key, value);
	}

	@Override
	public void clearContent() 
	{
		// Calls clearContent on the shared store without applying the prefix.
		prefs.clearContent();
	}

}
