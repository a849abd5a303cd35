package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetdocumentinstanceextendedattributes: lists the
 * extended attributes of one version of a document instance.
 */
public final class pwfgetdocumentinstanceextendedattributes extends WorkflowProcedure
{
	public pwfgetdocumentinstanceextendedattributes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = badSession(session, error) ? new GxObjectCollection() : db.attributes.list(db.attributes.document(id, version), error);
		}
	}
}
