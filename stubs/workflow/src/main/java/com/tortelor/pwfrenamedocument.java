package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Version;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfrenamedocument: renames a document (all its
 * versions).
 */
public final class pwfrenamedocument extends WorkflowProcedure
{
	public pwfrenamedocument(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, String name, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			Version v = db.documents.version(id, version);
			error[0] = v == null ? NOT_FOUND : OK;
			if (v == null)
				return;
			v.doc.name = name;
			v.doc.updated = new Date();
		}
	}
}
