package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistdocumentallowedactions: lists the actions an
 * activity (0: any activity of the process definition) allows on a document definition's documents,
 * or with allowed 0 the actions it requires.
 */
public final class pwflistdocumentallowedactions extends WorkflowProcedure
{
	public pwflistdocumentallowedactions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, long documentId, byte allowed, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = new GxObjectCollection();
			if (badSession(session, error))
				return;
			if (!db.documents.definitions.containsKey(documentId) || (activityId == 0 ? !db.processes.containsKey(id) : db.task(id, activityId) == null))
			{
				error[0] = NOT_FOUND;
				return;
			}
			for (Short action : db.documents.actions(id, activityId, documentId, allowed == 0))
				col[0].add(action);
		}
	}
}
