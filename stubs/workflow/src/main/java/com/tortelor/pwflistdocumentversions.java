package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Document;

/**
 * Stand-in for the workflow engine's procedure pwflistdocumentversions: lists the versions of a
 * document.
 */
public final class pwflistdocumentversions extends WorkflowProcedure
{
	public pwflistdocumentversions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Document d = db.documents.documents.get(id);
			col[0] = d == null ? new GxObjectCollection() : db.records(d.versions.values(), db.documents::sdt);
			error[0] = d == null ? NOT_FOUND : OK;
		}
	}
}
