/*
 * Declares context operations that open input streams for resources, files and metadata, store and
 * read version values by uri, save metadata bytes with a boolean result, and hand out preferences
 * by uri.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

import java.io.InputStream;

public interface IContext {

	IPreferences getSharedPreferences(String uri);

	InputStream getResourceStream(String assetsfolder, String string);

	void saveVersion(String uri, String version, long timestamp);

	void saveMinorVersion(String uri, long minorVersion);

	long getMinorVersion(String uri, long i);

	InputStream openFileInput(String docFile);

	InputStream getMetadataFile(String filename);
	
	boolean saveMetadataFile(String filename,byte[] fData);

}
