package com.tortelor;

import com.genexus.ModelContext;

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
			error[0] = db.documents.create(documentId, workitemId, name, WorkflowDocuments.read(file), document);
		}
	}
}
