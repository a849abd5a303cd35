package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Version;

/**
 * Stand-in for the workflow engine's procedure pwflistprocessinstancedocuments: lists the current
 * version of each document of a process instance (made in it or shared with it).
 */
public final class pwflistprocessinstancedocuments extends WorkflowProcedure
{
	public pwflistprocessinstancedocuments(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = new GxObjectCollection();
			error[0] = db.instances.containsKey(id) ? OK : NOT_FOUND;
			for (Version v : db.documents.current())
				if (v.doc.instances.contains(id))
					col[0].add(db.documents.sdt(v));
		}
	}
}
