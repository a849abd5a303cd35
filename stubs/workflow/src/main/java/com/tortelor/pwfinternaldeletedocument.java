package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Version;

/**
 * Stand-in for the workflow engine's procedure pwfinternaldeletedocument: removes a version of a
 * document that nobody has checked out; the document goes with its last version.
 */
public final class pwfinternaldeletedocument extends WorkflowProcedure
{
	public pwfinternaldeletedocument(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String userId, long workitemId, long id, int version, short[] error)
	{
		synchronized (db)
		{
			Version v = db.users.containsKey(userId) ? db.documents.version(id, version) : null;
			error[0] = v == null ? NOT_FOUND : WorkflowDocuments.holder(v.doc, userId, false);
			if (error[0] == OK)
				error[0] = db.documents.act(workitemId, v.doc.type, WorkflowDocuments.REMOVE);
			if (error[0] != OK)
				return;
			v.doc.versions.remove(version);
			if (v.doc.versions.isEmpty())
				db.documents.documents.remove(id);
		}
	}
}
