package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfprocessinstanceremoveattribute: removes the
 * extended attribute of that name from a process instance.
 */
public final class pwfprocessinstanceremoveattribute extends WorkflowProcedure
{
	public pwfprocessinstanceremoveattribute(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTAttributes_WFSDTAttribute attribute, short[] error)
	{
		synchronized (db)
		{
			if (!badSession(session, error))
				error[0] = db.attributes.remove(db.attributes.instance(id), attribute);
		}
	}
}
