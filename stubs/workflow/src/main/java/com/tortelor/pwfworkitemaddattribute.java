package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfworkitemaddattribute: adds an extended attribute
 * to a work item, unless it already has one of the name.
 */
public final class pwfworkitemaddattribute extends WorkflowProcedure
{
	public pwfworkitemaddattribute(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTAttributes_WFSDTAttribute attribute, short[] error)
	{
		synchronized (db)
		{
			if (!badSession(session, error))
				error[0] = db.attributes.add(db.attributes.item(id), attribute);
		}
	}
}
