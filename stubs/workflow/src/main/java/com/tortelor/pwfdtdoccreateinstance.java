package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdoccreateinstance: creates an empty document of
 * a definition in a work item, as its version 1.
 */
public final class pwfdtdoccreateinstance extends WorkflowProcedure
{
	public pwfdtdoccreateinstance(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long documentId, long workitemId, String name, String[] document, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.documents.create(documentId, workitemId, name, new byte[0], document);
		}
	}
}
