package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

/**
 * Placeholder with no context table passed; the two-argument base constructor still creates an
 * empty one.
 */
public class NotImplementedAction extends Action
{
	private String[] mMessages;

	public NotImplementedAction(ActionDefinition act)
	{
		super(act, null);
	}

	/**
	 * Logs the action the device cannot run and lets the chain go on.
	 */
	@Override
	public void Do()
	{
		mMessages = new String[] { "Action not implemented: " + mActionDefinition.getName() };
		Services.Log.warning(mMessages[0]);
		Done(true);
	}
}
