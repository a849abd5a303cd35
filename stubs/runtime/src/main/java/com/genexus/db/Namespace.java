// Stand-in for the runtime library the API and the rule evaluator run on (not in this repository).
package com.genexus.db;

import com.genexus.GXRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Stand-in for the runtime's namespace: the data stores the generated code works on. Each data
 * store NAME is a JDBC connection set by datastore.NAME.url (and .user, .password), taken from a
 * system property or else from datastores.properties on the class path.
 */
public class Namespace
{
	private static final String PREFIX = "datastore.";
	private static final Namespace namespace = new Namespace();
	private static Properties fileSettings;

	/** Every namespace works on the same data stores. */
	public static Namespace getNamespace(String name)
	{
		return namespace;
	}

	/** Names of the data stores that have a connection set. */
	public Enumeration<String> getDataSourcesNames()
	{
		TreeSet<String> names = new TreeSet<String>();
		for (Properties settings : new Properties[] {settings(), System.getProperties()})
		{
			for (String key : settings.stringPropertyNames())
			{
				if (key.startsWith(PREFIX) && key.endsWith(".url"))
					names.add(key.substring(PREFIX.length(), key.length() - ".url".length()));
			}
		}
		return Collections.enumeration(names);
	}

	Connection connect(String dataStoreName) throws SQLException
	{
		String url = setting(dataStoreName, "url");
		if (url == null)
			throw new GXRuntimeException("No connection set for data store " + dataStoreName + " (" + PREFIX + dataStoreName + ".url)");
		return DriverManager.getConnection(url, setting(dataStoreName, "user"), setting(dataStoreName, "password"));
	}

	private static String setting(String dataStoreName, String item)
	{
		String key = PREFIX + dataStoreName + "." + item;
		return System.getProperty(key, settings().getProperty(key));
	}

	private static synchronized Properties settings()
	{
		if (fileSettings == null)
		{
			fileSettings = new Properties();
			InputStream in = Namespace.class.getClassLoader().getResourceAsStream("datastores.properties");
			if (in != null)
			{
				try
				{
					fileSettings.load(in);
					in.close();
				}
				catch (IOException e)
				{
					throw new GXRuntimeException(e);
				}
			}
		}
		return fileSettings;
	}
}
