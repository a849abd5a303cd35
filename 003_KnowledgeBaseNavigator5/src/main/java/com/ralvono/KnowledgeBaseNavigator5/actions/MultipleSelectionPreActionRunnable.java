package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.controls.IGxGridControl;

/**
 * Keeps the pre action and the grid it works on until run.
 */
class MultipleSelectionPreActionRunnable implements Runnable
{
	final MultipleSelectionPreAction action;
	private final IGxGridControl grid;

	MultipleSelectionPreActionRunnable(MultipleSelectionPreAction cTheAction, IGxGridControl grid)
	{
		this.action = cTheAction;
		this.grid = grid;
	}

	@Override
	public native void run();

}
