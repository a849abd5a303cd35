package com.ralvono.KnowledgeBaseNavigator461.base.services;

import java.io.InputStream;

/// <summary>
/// Provides Context functionality that is needed by the upper layers.
/// </summary>
public interface IContext
{
	/// <summary>
	/// Gets a shared preferences instance that provides access to a file that contains preferences.
	/// </summary>
	public IPreferences getSharedPreferences(String name);

	/**
	 * Resolves a resource name and type to an int value.
	 */
	public int getResource(String name, String type);

	/// <summary>
	/// Opens an input stream so that it can read resource data.
	/// </summary>
	public InputStream getResourceStream(String resourceName, String type);

	/// <summary>
	/// Opens an input stream so that it can read raw resource data.
	/// This is like <see cref="GetResourceStream"/>, but for resources that are not compiled.
	/// </summary>
	public InputStream openRawResource(int passedId);

	/// <summary>
	/// Store the specified data in a resource file that can be accessed later.
	/// </summary>
	public boolean saveData(String fileName, byte[] file);

	/**
	 * Opens a stored file by name for reading.
	 */
	public InputStream openFileInput(String fileName);

	/**
	 * Version bookkeeping kept per name. getMinorVersion returns defaultValue when nothing is
	 * stored under that name.
	 */
	void saveMinorVersion(String name, long minorVersion);
	void saveVersion(String name, String guid, long minorVersion);
	long getMinorVersion(String name, long defaultValue);
}
