package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Version;

/**
 * Stand-in for the workflow engine's procedure pwfdtdicheckin: reads the file back as a new version
 * of a document the user has checked out, and clears the check-out.
 */
public final class pwfdtdicheckin extends WorkflowProcedure
{
	public pwfdtdicheckin(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String document, String userId, long workitemId, String file, short[] error)
	{
		synchronized (db)
		{
			Version v = db.documents.version(document, userId);
			byte[] content = WorkflowDocuments.read(file);
			error[0] = v == null || content == null ? NOT_FOUND : WorkflowDocuments.holder(v.doc, userId, true);
			if (error[0] == OK)
				error[0] = db.documents.act(workitemId, v.doc.type, WorkflowDocuments.CHECK_IN);
			if (error[0] != OK)
				return;
			db.documents.addVersion(v.doc, content, userId);
			v.doc.holder = "";
			v.doc.checkedOut = null;
		}
	}
}
