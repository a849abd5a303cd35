/*
 * Event-thread task that unticks every row of the grid, turns selection mode off, and then reports
 * the post action done with doDefault true.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxGridControl;

class MultipleSelectionPostActionRunnable implements Runnable
{
	final MultipleSelectionPostAction action;
	private final IGxGridControl grid;

	MultipleSelectionPostActionRunnable(	MultipleSelectionPostAction action,
											IGxGridControl grid)
	{
		this.action = action;
		this.grid = grid;
	}

	/**
	 * Clears the picked rows and leaves selection mode.
	 */
	@Override
	public void run()
	{
		EntityList data = grid.getData();
		for (int i = 0; data != null && i < data.size(); i++)
			data.getEntity(i).setIsSelected(false);
		// A grid without data skips the loop above but still leaves selection mode.
		grid.setSelectionMode(false, null);
		// Done comes only after the reset, so the action ends with the grid already out of
		// selection mode.
		action.Done(true);
	}

}
