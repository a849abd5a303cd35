package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdrgetdocdefbyid: finds a document definition by
 * id.
 */
public final class pwfdtdrgetdocdefbyid extends WorkflowProcedure
{
	public pwfdtdrgetdocdefbyid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, long[] documentId, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			documentId[0] = db.documents.definitions.containsKey(id) ? id : 0;
			error[0] = documentId[0] == 0 ? NOT_FOUND : OK;
		}
	}
}
