package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdocumentinstanceaddattribute: adds an extended
 * attribute to one version of a document instance, unless that version already has one of the name.
 */
public final class pwfdocumentinstanceaddattribute extends WorkflowProcedure
{
	public pwfdocumentinstanceaddattribute(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, SdtWFSDTAttributes_WFSDTAttribute attribute, short[] error)
	{
		synchronized (db)
		{
			if (!badSession(session, error))
				error[0] = db.attributes.add(db.attributes.document(id, version), attribute);
		}
	}
}
