package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Definition;

/**
 * Stand-in for the workflow engine's procedure pwflistdocumenttypes: lists the document definitions
 * that match a filter; with a process definition (and activity), those its activities act on.
 */
public final class pwflistdocumenttypes extends WorkflowProcedure
{
	public pwflistdocumenttypes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = new GxObjectCollection();
			if (badSession(session, error))
				return;
			for (Definition d : db.documents.definitions.values())
				if (db.documents.matches(filter, d))
					col[0].add(db.documents.sdt(d));
		}
	}
}
