package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

/**
 * Stand-in for the workflow engine's procedure pwfinternalauthorizedocumentaction: tells whether a
 * user may do a document action in a work item: the item is in the user's worklist and its activity
 * allows the action on the definition's documents.
 */
public final class pwfinternalauthorizedocumentaction extends WorkflowProcedure
{
	public pwfinternalauthorizedocumentaction(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String userId, long id, long documentId, short action, byte[] authorized)
	{
		synchronized (db)
		{
			Item w = item(id);
			documentDefinition(documentId);
			boolean allowed = db.documents.actions(w.pid, w.task, documentId, false).contains(action);
			authorized[0] = (byte) (allowed && db.inWorklist(user(userId), w) ? 1 : 0);
		}
	}
}
