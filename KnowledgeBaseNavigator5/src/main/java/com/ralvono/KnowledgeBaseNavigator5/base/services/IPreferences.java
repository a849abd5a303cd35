/*
 * Declares a key-value store with long, String and Object getters and setters, a call that clears
 * its content, and a separate per-name store for metadata file objects.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

public interface IPreferences {

	long getLong(String uri, long i);

	void putLong(String uri, long minorversion);

	String getString(String string);

	void putString(String lastError, String string);

	Object getObject(String sysRefreshVersion);

	void putObject(String sysRefreshVersion, Object content);

	void clearContent();
	
	void storeMetadataFileIndividually(String name, Object content);
	
	Object getMetadataFileFromIndividualStore(String name);

}
