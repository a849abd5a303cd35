package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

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
			document[0] = "";
			Item w = db.items.get(workitemId);
			byte[] content = new byte[0];
			error[0] = w == null || content == null || !db.documents.definitions.containsKey(documentId) ? NOT_FOUND
				: db.documents.act(workitemId, documentId, WorkflowDocuments.CREATE);
			if (error[0] == OK)
				document[0] = WorkflowDocuments.key(db.documents.create(documentId, w, name, content).current());
		}
	}
}
