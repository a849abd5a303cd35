package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdrsetenbdocs: turns document handling on or
 * off. While it is off, the document actions (create, read, check out, check in, remove) are not
 * allowed.
 */
public final class pwfdtdrsetenbdocs extends WorkflowProcedure
{
	public pwfdtdrsetenbdocs(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, byte enable)
	{
		synchronized (db)
		{
			db.openSession(session);
			db.documents.enabled = enable == 1;
		}
	}
}
