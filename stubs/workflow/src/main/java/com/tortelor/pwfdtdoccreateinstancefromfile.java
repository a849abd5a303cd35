package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

/**
 * Stand-in for the workflow engine's procedure pwfdtdoccreateinstancefromfile: creates a document of
 * a definition in a work item, its version 1 holding the content of the file.
 */
public final class pwfdtdoccreateinstancefromfile extends WorkflowProcedure
{
	public pwfdtdoccreateinstancefromfile(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long documentId, long workitemId, String name, String file, String[] document, short[] error)
	{
		synchronized (db)
		{
			document[0] = "";
			Item w = db.items.get(workitemId);
			byte[] content = WorkflowDocuments.read(file);
			error[0] = w == null || content == null || !db.documents.definitions.containsKey(documentId) ? NOT_FOUND
				: db.documents.act(workitemId, documentId, WorkflowDocuments.CREATE);
			if (error[0] == OK)
				document[0] = WorkflowDocuments.key(db.documents.create(documentId, w, name, content).current());
		}
	}
}
