package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessdefinitionattributes: lists the
 * extended attributes of a process definition, as seeded.
 */
public final class pwfgetprocessdefinitionattributes extends WorkflowProcedure
{
	public pwfgetprocessdefinitionattributes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = badSession(session, error) ? new GxObjectCollection() : db.attributes.list(db.attributes.process(id), error);
		}
	}
}
