package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Version;

/**
 * Stand-in for the workflow engine's procedure pwfdtdishare: shares a document with another process
 * instance, whose documents then list it.
 */
public final class pwfdtdishare extends WorkflowProcedure
{
	public pwfdtdishare(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String document, long instanceId, short[] error)
	{
		synchronized (db)
		{
			Version v = db.documents.version(document);
			error[0] = v == null || !db.instances.containsKey(instanceId) ? NOT_FOUND : OK;
			if (error[0] == OK)
				v.doc.instances.add(instanceId);
		}
	}
}
