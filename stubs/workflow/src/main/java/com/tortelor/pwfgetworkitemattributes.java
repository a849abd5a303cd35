package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetworkitemattributes: lists the extended
 * attributes of a work item.
 */
public final class pwfgetworkitemattributes extends WorkflowProcedure
{
	public pwfgetworkitemattributes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = badSession(session, error) ? new GxObjectCollection() : db.attributes.list(db.attributes.item(id), error);
		}
	}
}
