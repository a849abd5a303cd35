/*
 * Represents a plain prompt rule built from a serialized node; its type name is also the key that
 * RulesDefinition looks for in each rule node.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

public class PromptRuleDefinition extends AbstractPromptRuleDefinition
{
	static final String RULE_NAME = "prompt";
	
	public PromptRuleDefinition(IDataViewDefinition parent, INodeObject node)
	{
		super(parent, node);
	}
	
	public String getRuleType()
	{
		return RULE_NAME;
	}
}
