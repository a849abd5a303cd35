package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwiassignrole: assigns a work item to a role.
 * The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtwiassignrole extends WorkflowProcedure
{
	public pwfdtwiassignrole(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, int roleId, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
