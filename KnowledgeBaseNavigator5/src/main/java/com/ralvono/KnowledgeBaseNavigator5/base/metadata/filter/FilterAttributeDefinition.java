package com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

/**
 * One filter field: "@Name", "@attribute", "@description", "@type" ("Standard" or "Range") and the
 * default values "@defaultValue", "@defaultBeginValue" and "@defaultEndValue".
 */
public class FilterAttributeDefinition
{
	/**
	 * Nothing is copied at construction; every getter reads the node again on each call.
	 */
	private final INodeObject mNode;

	public FilterAttributeDefinition(INodeObject node)
	{
		mNode = node;
	}

	public String getName()
	{
		return mNode.optString("@Name");
	}

	public String getAttribute()
	{
		// Without "@attribute", the field filters the attribute with the field's own name.
		return mNode.optString("@attribute", getName());
	}

	public String getDescription()
	{
		return mNode.optString("@description");
	}

	public String getType()
	{
		return mNode.optString("@type", "Standard");
	}

	public String getDefaultValue()
	{
		return optValue("@defaultValue");
	}

	public String getDefaultBeginValue()
	{
		return optValue("@defaultBeginValue");
	}

	public String getDefaultEndValue()
	{
		return optValue("@defaultEndValue");
	}

	/**
	 * null when the value is not given.
	 */
	private String optValue(String name)
	{
		// has is checked first so that an absent value can be told apart from an empty one.
		return (mNode.has(name) ? mNode.optString(name) : null);
	}
}
