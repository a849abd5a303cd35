/*
 * Reads a data view's prompt rules from its Rules collection and answers which rules concern a
 * given control. deserialize turns each child node into a prompt or filter prompt rule, keeps it
 * in a list and records its prompt by control name. getRules then scans that list, so it returns
 * an empty result until deserialize has run.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;

import java.util.Vector;

public class RulesDefinition
{
	private final IDataViewDefinition mParent;
	private final Vector              mRules;
	/**
	 * Maps each control name to that control's prompt; it is filled only during deserialize.
	 */
	private final StringsHashtable    mPromptByControl;
	
	public RulesDefinition(IDataViewDefinition parent)
	{
		mParent = parent;
		mRules = new Vector();
		mPromptByControl = new StringsHashtable();
	}
	
	public void deserialize(INodeObject node)
	{
        // Check for com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules.PromptRuleDefinition or com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules.FilterPromptRuleDefinition
        INodeCollection children = node.optCollection("Rules");
        for (int i = 0; i < children.length(); i++)
		{
        	INodeObject childNode = children.getNode(i);
        	RuleDefinition rule = null;
        	// A node holding both keys becomes a plain prompt rule because that key is checked
        	// first; a node with neither key leaves rule null and is skipped below.
        	if (childNode.has(PromptRuleDefinition.RULE_NAME))
        		rule = new PromptRuleDefinition(mParent, childNode);
        	else if (childNode.has(FilterPromptRuleDefinition.RULE_NAME))
        		rule = new FilterPromptRuleDefinition(mParent, childNode);
        	
        	// Only Prompt rules receive further treatment.
        	if (rule instanceof AbstractPromptRuleDefinition)
        	{
        		AbstractPromptRuleDefinition promptRule = (AbstractPromptRuleDefinition)rule;
        		
        		mRules.add(promptRule);
            	mPromptByControl.put(promptRule.getControlName(), promptRule.getControlPrompt());        		
        	}
		}
	}
	
	public Vector getRules(String controlName)
	{
		Vector result = new Vector();
		
		for(int i = 0; i < mRules.size(); i++)
		{
			AbstractPromptRuleDefinition rule = (AbstractPromptRuleDefinition)mRules.elementAt(i);
			String ruleControlName = rule.getControlName();
			String destinationControlName = rule.getDestinationControlName();
			
			// A rule matches on its own control or on its destination control, and the else branch
			// keeps a rule that matches both from being added twice. Example: a rule on control A
			// with destination B is returned for A and also for B.
			if (ruleControlName.equals(controlName))
				result.addElement(rule);
			else if (!Services.Strings.isNullOrEmpty(destinationControlName) && destinationControlName.equals(controlName))
				result.addElement(rule);
		}
		return result;
	}
	
	public PromptRuleDefinition getPromptRule(String controlName)
	{
		return null;
	}
}
