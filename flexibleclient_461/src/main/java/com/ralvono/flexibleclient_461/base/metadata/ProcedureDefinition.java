/*
 * Describes a procedure by name with an ordered parameter list that can be searched by position or
 * by name ignoring case; separate input and output vectors are exposed as well.
 */
package com.ralvono.flexibleclient_461.base.metadata;

import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;

import java.util.Vector;

public class ProcedureDefinition
{
	private final String mName;
	private ExtendedVector mParameters;
	private ExtendedVector mInParameters;
	private ExtendedVector mOutParameters;

	public ProcedureDefinition(String name)
	{
		mName = name;
		mParameters = new ExtendedVector();
	}
	
	public String getName()
	{
		return mName;
	}

	public Vector getParameters()
	{
		return mParameters;
	}

	public ExtendedVector getInParameters()
	{
		return mInParameters;
	}

	public ExtendedVector getOutParameters()
	{
		return mOutParameters;
	}
	
	public ObjectParameterDefinition getParameter(int index)
	{
		// An index outside 0 to size minus 1 throws from elementAt.
		return (ObjectParameterDefinition) mParameters.elementAt(index);
	}
	
	public ObjectParameterDefinition getParameter(String name)
	{
		// Returns the first parameter whose name matches ignoring case, or null.
		for (int i = 0; i < mParameters.size(); i++)
		{
			ObjectParameterDefinition parm = (ObjectParameterDefinition) mParameters.elementAt(i);
			
			if (parm.getName().equalsIgnoreCase(name))
				return parm;
		}
		
		return null;
	}
}
