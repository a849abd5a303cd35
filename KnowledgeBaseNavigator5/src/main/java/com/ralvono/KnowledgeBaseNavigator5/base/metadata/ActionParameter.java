/*
 * Holds one action argument, optionally named, whose raw text may be a variable reference resolved
 * at read time; getValues collects resolved values for a whole parameter list.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;

import java.util.Vector;

public class ActionParameter 
{
	private String mName;
	private final String mValue;

	public ActionParameter(String value)
	{
		mValue = value;
	}

	public ActionParameter(String name, String value)
	{
		mName = name;
		mValue = value;
	}

	public String getName()
	{
		return mName;
	}
	public void setName(String value)
	{
		mName = value;
	}

	/**
	 * Resolves a reference against the current version's current form; when no form is current or
	 * the text is not a reference, the raw text is returned unchanged.
	 */
	public String getValue()
	{
		if (DataItem.IsVariableReference(mValue))
		{
			FormDefinition currentForm = Version.getCurrentVersion().getCurrentForm();
			if (currentForm != null)
				return DataItem.getValue(currentForm, mValue);
		}

		return mValue;
	}

	public String getInternalValue()
	{
		return mValue;
	}

	public String toString()
	{
		return mValue;
	}

	public static ExtendedVector getValues(Vector<ActionParameter> parameters)
	{
		ExtendedVector array = new ExtendedVector();
		if (parameters != null)
		{
			for (int i = 0; i < parameters.size(); i++)
			{
				array.add(parameters.elementAt(i).getValue());
			}
		}
		return array;
	}
}
