package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import java.util.Hashtable;

/**
 * The variable values of the form being shown, read by "&Variable" references.
 */
public class FormDefinition
{
	private final Hashtable mValues = new Hashtable();

	public String getVariableValue(String name)
	{
		// The name is lower-cased with the default locale, so values must be stored under
		// lower-case keys.
		return (String)mValues.get(name.toLowerCase());
	}
}
