package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowPrograms.Program;

/**
 * Stand-in for the workflow engine's procedure pwfgetapplication: reads a program by its GUID.
 */
public final class pwfgetapplication extends WorkflowProcedure
{
	public pwfgetapplication(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String guid, SdtWFSDTApplication[] app, short[] error)
	{
		synchronized (db)
		{
			Program p = db.programs.programs.get(guid);
			app[0] = p == null ? new SdtWFSDTApplication() : WorkflowPrograms.sdt(p);
			error[0] = p == null ? NOT_FOUND : OK;
		}
	}
}
