package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Definition;

/**
 * Stand-in for the workflow engine's procedure pwfdtdrgetdocdefbyname: finds a document definition
 * by name.
 */
public final class pwfdtdrgetdocdefbyname extends WorkflowProcedure
{
	public pwfdtdrgetdocdefbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, long[] documentId, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = NOT_FOUND;
			for (Definition d : db.documents.definitions.values())
				if (d.name.equalsIgnoreCase(name.trim()))
				{
					documentId[0] = d.id;
					error[0] = OK;
				}
		}
	}
}
