package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.controls.IGxGridControl;

/**
 * Keeps the pre action and the grid it works on until run.
 */
class MultipleSelectionPreActionRunnable implements Runnable
{
	final MultipleSelectionPreAction action;
	private final IGxGridControl grid;

	MultipleSelectionPreActionRunnable(MultipleSelectionPreAction action, IGxGridControl grid)
	{
		this.action = action;
		this.grid = grid;
	}

	/**
	 * The grid shows its selection boxes; the action runs on the picked rows when started again.
	 */
	@Override
	public void run()
	{
		grid.setSelectionMode(true, action.mActionDefinition);
		action.Done(true);
	}

}
