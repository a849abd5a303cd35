package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtomgetrstbyname: finds an organizational unit by
 * value, within one definition or, for "", in any.
 */
public final class pwfdtomgetrstbyname extends WorkflowProcedure
{
	public pwfdtomgetrstbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String definition, String value, String[] unit, short[] error)
	{
		synchronized (db)
		{
			unit[0] = "";
			if (badSession(session, error))
				return;
			error[0] = NOT_FOUND;
			for (String u : db.units())
				if (u.endsWith("@" + value) && (definition.isEmpty() || u.startsWith(definition + "@")) && error[0] != OK)
				{
					unit[0] = u;
					error[0] = OK;
				}
		}
	}
}
