package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Version;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtdiundocheckout: clears the user's check-out of a
 * document.
 */
public final class pwfdtdiundocheckout extends WorkflowProcedure
{
	public pwfdtdiundocheckout(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String document, String userId, short[] error)
	{
		synchronized (db)
		{
			Version v = db.documents.version(document, userId);
			error[0] = v == null ? NOT_FOUND : WorkflowDocuments.holder(v.doc, userId, true);
			if (error[0] != OK)
				return;
			v.doc.holder = "";
			v.doc.checkedOut = null;
			v.doc.updated = new Date();
		}
	}
}
