package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgeteventbyid: reads an audit event.
 */
public final class pwfgeteventbyid extends WorkflowProcedure
{
	public pwfgeteventbyid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTEvents_WFSDTEvent[] event, short[] error)
	{
		synchronized (db)
		{
			event[0] = new SdtWFSDTEvents_WFSDTEvent();
			if (badSession(session, error))
				return;
			error[0] = db.events.log.containsKey(id) ? OK : NOT_FOUND;
			if (error[0] == OK)
				event[0] = db.events.log.get(id);
		}
	}
}
