package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdrgetdocinstbyid: finds a document version and
 * names it "id@version".
 */
public final class pwfdtdrgetdocinstbyid extends WorkflowProcedure
{
	public pwfdtdrgetdocinstbyid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, String[] document, short[] error)
	{
		synchronized (db)
		{
			document[0] = "";
			if (badSession(session, error))
				return;
			error[0] = db.documents.exists(id, version) ? OK : NOT_FOUND;
			if (error[0] == OK)
				document[0] = id + "@" + version;
		}
	}
}
