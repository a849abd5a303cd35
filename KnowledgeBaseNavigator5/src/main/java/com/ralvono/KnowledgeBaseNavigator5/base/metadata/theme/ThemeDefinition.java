/*
 * Holds a named theme's style classes in a table keyed by lowercased class name, so lookups and
 * inserts ignore case.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme;

import java.util.Hashtable;

public class ThemeDefinition
{
	private final String mName;

	protected Hashtable mClasses;

	public ThemeDefinition(String name)
	{
		mName = name;

		mClasses = new Hashtable();
	}

	public String getName()
	{
		return mName;
	}

	public ThemeClassDefinition getClass(String className)
	{
		return (ThemeClassDefinition)mClasses.get(className.toLowerCase());
	}

	public ThemeApplicationClassDefinition getApplicationClass()
	{
		return (ThemeApplicationClassDefinition)getClass("Style::Application");
	}

	public ThemeClassDefinition putClass(String className, ThemeClassDefinition themeClass)
	{
		// Returns the class previously stored under the same lowercased name, or null if there was
		// none; for example, putting Form after form replaces the earlier entry.
		return (ThemeClassDefinition)mClasses.put(className.toLowerCase(), themeClass);
	}
}
