package com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

/**
 * A prompt rule. The rule node holds, under its rule type ("prompt" or "filterPrompt"):
 * "@control" (the control it prompts for), "@destination" (another control that receives the
 * value), "@prompt" (the work with object that prompts), "@statement" (its text) and an optional
 * "Action" to run instead of calling the prompt object.
 */
public abstract class AbstractPromptRuleDefinition extends RuleDefinition
{
	private final String mControlName;
	private final String mDestinationControlName;
	private final String mControlPrompt;
	private final String mStatementText;
	private final ActionDefinition mPromptAction;

	protected AbstractPromptRuleDefinition(IDataViewDefinition parent, INodeObject node)
	{
		super(parent);
		// getRuleType runs here, before the subclass constructor, so it must not depend on
		// subclass fields. Without a child named after the rule type, the attributes are read from
		// the node itself, so both layouts load.
		INodeObject rule = node.getChild(getRuleType());
		if (rule == null)
			rule = node;

		mControlName = rule.optString("@control");
		mDestinationControlName = rule.optString("@destination");
		mControlPrompt = rule.optString("@prompt");
		mStatementText = rule.optString("@statement");

		INodeObject action = rule.getChild("Action");
		if (action != null)
			mPromptAction = new ActionDefinition(action);
		else
		{
			// Calls the prompt object (a work with) to choose the value.
			mPromptAction = new ActionDefinition(null);
			mPromptAction.setProperty("@name", getRuleType());
			mPromptAction.setGxObject(mControlPrompt);
			mPromptAction.setGxObjectType((short)4);
		}
	}

	public String getControlName()
	{
		return mControlName;
	}

	public String getDestinationControlName()
	{
		return mDestinationControlName;
	}

	public String getControlPrompt()
	{
		return mControlPrompt;
	}

	public String getStatementText()
	{
		return mStatementText;
	}

	public ActionDefinition getPromptAction()
	{
		return mPromptAction;
	}
}
