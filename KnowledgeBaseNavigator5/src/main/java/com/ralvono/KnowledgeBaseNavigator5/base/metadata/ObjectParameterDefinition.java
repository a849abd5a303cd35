/*
 * Holds a named parameter with a direction mode and an optional type; the direction checks compare
 * the mode ignoring case, so "inout" counts as both input and output.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

public class ObjectParameterDefinition
{
	private final static String MODE_IN = "in";
	private final static String MODE_OUT = "out";
	private final static String MODE_INOUT = "inout";

	private final String mName;
	private final String mMode;
	private String mType;

	public ObjectParameterDefinition(String name)
	{
		// Parameters built without an explicit mode are input-only.
		this(name, MODE_IN);
	}
	
	public ObjectParameterDefinition(String name, String mode)
	{
		mName = name;
		mMode = mode;
	}

	public String getName()
	{
		return mName;
	}
	
	public String getMode()
	{
		return mMode;
	}

	public String getType()
	{
		return mType;
	}

	public void setType(String type)
	{
		mType = type;
	}

	/**
	 * A mode outside in, out and inout, such as "x", is neither input nor output; a null mode
	 * throws here.
	 */
	public boolean isInput()
	{
		return mMode.equalsIgnoreCase(MODE_IN) ||
			   mMode.equalsIgnoreCase(MODE_INOUT);
	}

	public boolean isOutput()
	{
		return mMode.equalsIgnoreCase(MODE_OUT) ||
			   mMode.equalsIgnoreCase(MODE_INOUT);
	}
}
