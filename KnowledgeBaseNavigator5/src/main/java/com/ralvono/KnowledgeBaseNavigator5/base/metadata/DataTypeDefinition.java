package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

/**
 * A type read from its metadata node: "@Name", "@type", "@length", "@dec", "@sign", "@picture",
 * "@isPassword", "@ControlType", "@supertype", "@domain" and "@extends" (a referenced attribute).
 */
public class DataTypeDefinition implements ITypeDefinition
{
	/**
	 * Type names used by the metadata.
	 */
	public static class eGeneXusType
	{
		public static final String UNIQUEIDENTIFIER = "guid";
	}

	/**
	 * The node is the only state; every getter reads it on each call, so deserialize replaces all
	 * values at once.
	 */
	protected INodeObject mNode;

	public DataTypeDefinition(INodeObject node)
	{
		mNode = node;
	}

	public INodeObject getNode()
	{
		return mNode;
	}

	public void deserialize(INodeObject node)
	{
		mNode = node;
	}

	/**
	 * Writes the value into the node, so later reads see it.
	 */
	public void setProperty(String name, String value)
	{
		// Any other holder of the same node sees the change too.
		mNode.put(name, value);
	}

	public String getName()
	{
		return mNode.optString("@Name");
	}

	public String getType()
	{
		return mNode.optString("@type");
	}

	public int getLength()
	{
		return mNode.optInt("@length");
	}

	public int getDecimals()
	{
		return mNode.optInt("@dec");
	}

	public boolean getSigned()
	{
		return mNode.optBoolean("@sign");
	}

	public String getInputPicture()
	{
		return mNode.optString("@picture");
	}

	public boolean getIsPassword()
	{
		return mNode.optBoolean("@isPassword");
	}

	public String getControlType()
	{
		return mNode.optString("@ControlType");
	}

	/**
	 * "" when the type has no supertype.
	 */
	public String getSupertype()
	{
		return mNode.optString("@supertype");
	}

	/**
	 * The domain name when the type is based on a domain, else the base type.
	 */
	public DataTypeName getDataTypeName()
	{
		// The "@domain" value goes through MetadataLoader.getObjectName; an empty result falls
		// back to "@type".
		String domain = MetadataLoader.getObjectName(mNode.optString("@domain"));
		return new DataTypeName(domain.length() != 0 ? domain : getType());
	}

	/**
	 * The attribute this type extends, or null.
	 */
	public AttributeDefinition getExtendedDefinition()
	{
		String name = MetadataLoader.getAttributeName(mNode.optString("@extends"));
		// An empty name gives null without a lookup; the lookup itself may also return null.
		return (name.length() != 0 ? Services.Application.getAttribute(name) : null);
	}
}
