package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfprocessinstanceaddattribute: adds an extended
 * attribute to a process instance, unless it already has one of the name.
 */
public final class pwfprocessinstanceaddattribute extends WorkflowProcedure
{
	public pwfprocessinstanceaddattribute(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTAttributes_WFSDTAttribute attribute, short[] error)
	{
		synchronized (db)
		{
			if (!badSession(session, error))
				error[0] = db.attributes.add(db.attributes.instance(id), attribute);
		}
	}
}
