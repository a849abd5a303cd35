package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Version;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtdicheckout: writes the current version of a
 * document to a file in the directory and marks the document checked out by the user.
 */
public final class pwfdtdicheckout extends WorkflowProcedure
{
	public pwfdtdicheckout(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String document, String userId, long workitemId, String directory, String[] file, short[] error)
	{
		synchronized (db)
		{
			file[0] = "";
			Version v = db.documents.version(document, userId);
			error[0] = v == null ? NOT_FOUND : WorkflowDocuments.holder(v.doc, userId, false);
			if (error[0] == OK)
				error[0] = db.documents.act(workitemId, v.doc.type, WorkflowDocuments.CHECK_OUT);
			if (error[0] == OK)
				error[0] = db.documents.write(v.doc.current(), directory, file);
			if (error[0] != OK)
				return;
			v.doc.holder = userId;
			v.doc.checkedOut = v.doc.updated = new Date();
		}
	}
}
