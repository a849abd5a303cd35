package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwflistdocuments: lists the current version of each
 * document that matches a filter (document definition, process instance, work item, name, author,
 * state).
 */
public final class pwflistdocuments extends WorkflowProcedure
{
	public pwflistdocuments(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			col[0] = new GxObjectCollection();
			count[0] = 0;
			if (badSession(session, error))
				return;
			List<Version> rows = new ArrayList<Version>();
			for (Version v : db.documents.current())
				if (WorkflowDocuments.matches(filter, v))
					rows.add(v);
			col[0] = WorkflowStore.page(rows, filter, order, WorkflowDocuments::key, db.documents::sdt, count);
		}
	}
}
