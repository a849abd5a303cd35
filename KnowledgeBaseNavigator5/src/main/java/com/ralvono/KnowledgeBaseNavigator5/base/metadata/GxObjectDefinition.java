package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

/**
 * An object of the knowledge base known by name.
 */
public class GxObjectDefinition
{
	private final String mName;

	public GxObjectDefinition(String name)
	{
		// Fixed at construction; null or empty names are not checked.
		mName = name;
	}

	public String getName()
	{
		return mName;
	}
}
