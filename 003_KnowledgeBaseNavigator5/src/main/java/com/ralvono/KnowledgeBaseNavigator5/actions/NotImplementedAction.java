package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;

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

	@Override
	public native void Do();
}
