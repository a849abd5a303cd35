package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Version;

/**
 * Stand-in for the workflow engine's procedure pwfdtdiread: writes a copy of a document version to a
 * file in the directory.
 */
public final class pwfdtdiread extends WorkflowProcedure
{
	public pwfdtdiread(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String document, String userId, long workitemId, String directory, String[] file, short[] error)
	{
		synchronized (db)
		{
			file[0] = "";
			Version v = db.documents.version(document, userId);
			error[0] = v == null ? NOT_FOUND : db.documents.act(workitemId, v.doc.type, WorkflowDocuments.READ);
			if (error[0] == OK)
				error[0] = db.documents.write(v, directory, file);
		}
	}
}
