package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.controls.IGxGridControl;

/**
 * Holds the post action and grid so grid work can be posted as a Runnable.
 */
class MultipleSelectionPostActionRunnable implements Runnable
{
	final MultipleSelectionPostAction action;
	private final IGxGridControl grid;

	MultipleSelectionPostActionRunnable(	MultipleSelectionPostAction cTheAction,
											IGxGridControl grid)
	{
		this.action = cTheAction;
		this.grid = grid;
	}

	@Override
	public native void run();

}
