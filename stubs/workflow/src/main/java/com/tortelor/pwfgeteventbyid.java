package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgeteventbyid: reads an audit event. The stand-in
 * does not keep this kind of object and answers so.
 */
public final class pwfgeteventbyid extends WorkflowProcedure
{
	public pwfgeteventbyid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTEvents_WFSDTEvent[] event, short[] error)
	{
		event[0] = new SdtWFSDTEvents_WFSDTEvent();
		error[0] = NOT_KEPT;
	}
}
