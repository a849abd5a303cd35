package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Vector;

/**
 * The name of a data type: a domain name or a base type ("numeric", "date", ...).
 */
public class DataTypeName
{
	private final String mName;

	public DataTypeName(String name)
	{
		// null becomes "", so GetDataType never returns null.
		mName = (name != null ? name : "");
	}

	public String GetDataType()
	{
		return mName;
	}

	/**
	 * The domain actions of the named domain; empty when the name is not a domain.
	 */
	public Vector GetActions()
	{
		DomainDefinition domain = Services.Application.getDomain(mName);
		// The domain's own list is returned, not a copy; a fresh empty Vector is made on each call
		// only when there is no domain.
		return (domain != null ? domain.getActions() : new Vector());
	}
}
