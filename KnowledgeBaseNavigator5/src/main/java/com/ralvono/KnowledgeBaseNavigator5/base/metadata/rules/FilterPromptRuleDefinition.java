/*
 * Represents a filter prompt rule built from a serialized node, differing from the plain prompt
 * rule only by its type name.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

public class FilterPromptRuleDefinition extends AbstractPromptRuleDefinition
{
	static final String RULE_NAME = "filterPrompt";
	
	public FilterPromptRuleDefinition(IDataViewDefinition parent, INodeObject node)
	{
		super(parent, node);
	}
	
	@Override
	public String toString()
	{
		// Renders the type followed by the quoted statement text, such as filterPrompt 'text'.
		return String.format("%1$s '%2$s'", getRuleType(), getStatementText());
	}

	@Override
	public String getRuleType()
	{
		return RULE_NAME;
	}
}
