/*
 * Second half of a multiple selection: it runs once the batch procedure succeeds and hands the
 * grid reset to the event thread.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

public class MultipleSelectionPostAction extends Action
{
	private final MultipleSelectionAction mAction;

	protected MultipleSelectionPostAction(MultipleSelectionAction action)
	{
		// Copies the parent's definition, context and selected entity; these protected fields are
		// reachable because the classes share a package.
		super(action.mActionDefinition, action.mContextVariables, action.mSelectedEntity);

		mAction = action;
	}

	/**
	 * The grid is changed on the event thread.
	 */
	@Override
	public void Do()
	{
		ActionRunner.invokeLater(new MultipleSelectionPostActionRunnable(this, mAction.getGrid()));
	}
}
