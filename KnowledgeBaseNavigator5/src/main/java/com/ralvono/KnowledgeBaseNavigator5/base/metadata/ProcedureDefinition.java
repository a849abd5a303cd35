/*
 * Holds a procedure's name and ordered parameter list, which callers fill through the returned
 * vector. Input and output subsets are filtered from that list on first request and cached.
 * Parameters are found by position or by case-insensitive name.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;

import java.util.Vector;

public class ProcedureDefinition
{
	private final String mName;
	private ExtendedVector mParameters;

	private ExtendedVector mInParameters;
	private ExtendedVector mOutParameters;

	@SuppressWarnings("unchecked")
	public ProcedureDefinition(String name)
	{
		mName = name;
		mParameters = new ExtendedVector();
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * Returns the backing vector itself, so additions go straight into the procedure; every
	 * element must be an ObjectParameterDefinition for the casts below.
	 */
	public Vector getParameters()
	{
		return mParameters;
	}

	@SuppressWarnings("unchecked")
	public ExtendedVector getInParameters()
	{
		// The subset is built once and kept, so parameters added after the first call are not
		// included; one that is both input and output appears in both subsets.
		if (mInParameters == null)
		{
			ExtendedVector inParameters = new ExtendedVector();
			for (int i = 0; i < mParameters.size(); i++)
			{
				ObjectParameterDefinition parameter = (ObjectParameterDefinition)mParameters.elementAt(i);
				if (parameter.isInput())
					inParameters.append(parameter);
			}

			mInParameters = inParameters;
		}

		return mInParameters;
	}

	@SuppressWarnings("unchecked")
	public ExtendedVector getOutParameters()
	{
		if (mOutParameters == null)
		{
			ExtendedVector outParameters = new ExtendedVector();
			for (int i = 0; i < mParameters.size(); i++)
			{
				ObjectParameterDefinition parameter = (ObjectParameterDefinition)mParameters.elementAt(i);
				if (parameter.isOutput())
					outParameters.append(parameter);
			}

			mOutParameters = outParameters;
		}

		return mOutParameters;
	}

	public ObjectParameterDefinition getParameter(int index)
	{
		return (ObjectParameterDefinition) mParameters.get(index);
	}

	public ObjectParameterDefinition getParameter(String name)
	{
		// Linear search returning the first case-insensitive match, so "ID" finds a parameter
		// named "id"; no match, including a null name, returns null.
		for (int i = 0; i < mParameters.size(); i++)
		{
			ObjectParameterDefinition p = (ObjectParameterDefinition)mParameters.elementAt(i);
			if (p.getName().equalsIgnoreCase(name))
				return p;
		}

		return null;
	}
}
