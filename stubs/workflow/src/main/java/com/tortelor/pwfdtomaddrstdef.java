package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtomaddrstdef: adds an organizational unit
 * definition; type 1 is propagable.
 */
public final class pwfdtomaddrstdef extends WorkflowProcedure
{
	public pwfdtomaddrstdef(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, String description, byte type, String[] id, short[] error)
	{
		synchronized (db)
		{
			id[0] = "";
			if (badSession(session, error))
				return;
			error[0] = name.trim().isEmpty() || name.contains("@") ? NOT_ALLOWED : db.unitDefs.containsKey(name.trim()) ? DUPLICATE : OK;
			if (error[0] == OK)
				id[0] = db.addUnitDef(name.trim(), description, type == 1 ? "I" : "").name;
		}
	}
}
