package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfworkitemremoveattribute: removes the extended
 * attribute of that name from a work item.
 */
public final class pwfworkitemremoveattribute extends WorkflowProcedure
{
	public pwfworkitemremoveattribute(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTAttributes_WFSDTAttribute attribute, short[] error)
	{
		synchronized (db)
		{
			if (!badSession(session, error))
				error[0] = db.attributes.remove(db.attributes.item(id), attribute);
		}
	}
}
