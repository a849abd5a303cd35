/*
 * Runnable that keeps a reference to one SetControlPropertyAction, fixed at construction, so work
 * on that action can be handed off through the Runnable interface.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

class SetControlPropertyRunnable implements Runnable
{
	final SetControlPropertyAction action;

	SetControlPropertyRunnable(SetControlPropertyAction setControlPropertyAction) {
		super();
		action = setControlPropertyAction;
	}

	public void run()
	{
	}
}
