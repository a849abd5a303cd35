/*
 * Action configured by two strings read once at construction, from the definition's
 * @assignVariable and @assignValue properties; Do and the isAction test are native.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public class AssignmentAction extends Action
{
	private static final String lTag = "[Assign]";
	private static final String ASSIGN_VARIABLE = "@assignVariable";
	private final String mAssignVariable;
	private final String mAssignValue;
	

	protected AssignmentAction(GxIntHashtable context, ActionDefinition act, Entity actionSelectedRow)
	{
		super(act, context, actionSelectedRow);
		// Both values are captured once into final fields, so later changes to the definition's
		// properties are not seen by this action.
		mAssignVariable = act.optStringProperty(ASSIGN_VARIABLE);
		mAssignValue = act.optStringProperty("@assignValue");
	}

	private native void logActionStart();

	public native static boolean isAction(ActionDefinition act);

	@Override
	public native void Do();

}
