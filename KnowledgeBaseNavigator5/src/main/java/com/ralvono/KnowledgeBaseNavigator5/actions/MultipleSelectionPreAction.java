/*
 * First half of a multiple selection: used when no row is ticked, it queues an event-thread task
 * that puts the grid into selection mode for this action's definition.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

class MultipleSelectionPreAction extends Action
{
	private final MultipleSelectionAction mAction;

	protected MultipleSelectionPreAction(MultipleSelectionAction action)
	{
		super(action.mActionDefinition, action.mContextVariables, action.mSelectedEntity);
		mAction = action;
	}

	/**
	 * The grid is changed on the event thread.
	 */
	@Override
	public void Do()
	{
		ActionRunner.invokeLater(new MultipleSelectionPreActionRunnable(this, mAction.getGrid()));
	}
}
