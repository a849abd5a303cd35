package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.model.EntityList;
import com.ralvono.flexibleclient_461.controls.IGxGridControl;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import java.util.Vector;

/**
 * Works on the selected rows of a grid named in the definition's multiple-selection info.
 */
class MultipleSelectionAction extends Action
{
	private final ActionDefinition.MultipleSelectionInfo mInfo;
	private final IGxGridControl mGrid;

	public MultipleSelectionAction(GxIntHashtable context, ActionDefinition action, Entity selected)
	{
		super(action, context, selected);

		mInfo = action.getMultipleSelectionInfo();
		// Looked up once at construction, so the grid must already exist by then; the cast throws
		// if the control is not a grid.
		mGrid = (IGxGridControl)findControl(mInfo.getGrid());
	}

	public static native boolean isAction(ActionDefinition action);

	@Override
	public native void Do();

	private native Vector getMultiCallParameters(EntityList selectedElements);

	native IGxGridControl getGrid();
}
