package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

/**
 * Stand-in for the workflow engine's procedure pwfinternalpendingdocumentactions: tells whether a
 * document action is still pending in a work item: its activity requires the action on the
 * definition's documents and it has not been done in the item.
 */
public final class pwfinternalpendingdocumentactions extends WorkflowProcedure
{
	public pwfinternalpendingdocumentactions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, long documentId, short action, byte[] required)
	{
		synchronized (db)
		{
			Item w = item(id);
			documentDefinition(documentId);
			boolean pending = db.documents.actions(w.pid, w.task, documentId, true).contains(action);
			required[0] = (byte) (pending && !db.documents.done(id).contains(documentId + "@" + action) ? 1 : 0);
		}
	}
}
