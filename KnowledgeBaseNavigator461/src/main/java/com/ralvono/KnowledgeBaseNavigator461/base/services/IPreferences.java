/*
 * Reads and writes long, string and object values by key in a preferences store, and can clear all
 * of it at once.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.services;

/// <summary>Provides access to a shared preferences file.</summary>
public interface IPreferences
{
	long getLong(String key, int minValue);
	void putLong(String key, long value);
	String getString(String key);
	void putString(String key, String value);
	Object getObject(String key);
	void putObject(String key, Object value);
	void clearContent();
}
