package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdocumentinstanceremoveattribute: removes the
 * extended attribute of that name from one version of a document instance.
 */
public final class pwfdocumentinstanceremoveattribute extends WorkflowProcedure
{
	public pwfdocumentinstanceremoveattribute(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, SdtWFSDTAttributes_WFSDTAttribute attribute, short[] error)
	{
		synchronized (db)
		{
			if (!badSession(session, error))
				error[0] = db.attributes.remove(db.attributes.document(id, version), attribute);
		}
	}
}
