package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtomgetrstdefbyname: finds an organizational unit
 * definition by name.
 */
public final class pwfdtomgetrstdefbyname extends WorkflowProcedure
{
	public pwfdtomgetrstdefbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, String[] code, short[] error)
	{
		synchronized (db)
		{
			code[0] = "";
			if (badSession(session, error))
				return;
			error[0] = db.unitDefs.containsKey(name) ? OK : NOT_FOUND;
			if (error[0] == OK)
				code[0] = name;
		}
	}
}
