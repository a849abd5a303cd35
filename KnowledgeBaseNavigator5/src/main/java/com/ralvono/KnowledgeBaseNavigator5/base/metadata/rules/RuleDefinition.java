/*
 * Base for rule definitions: holds the data view that owns the rule and requires each subclass to
 * name its rule type.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;

public abstract class RuleDefinition
{
	private final IDataViewDefinition mParent;

	protected RuleDefinition(IDataViewDefinition parent)
	{
		mParent = parent;
	}
	
	protected IDataViewDefinition getParent()
	{
		return mParent;
	}
	
	public abstract String getRuleType();
}
