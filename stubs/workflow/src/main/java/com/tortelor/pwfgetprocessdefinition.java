package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Process;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessdefinition: reads a process definition.
 */
public final class pwfgetprocessdefinition extends WorkflowProcedure
{
	public pwfgetprocessdefinition(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, SdtWFSDTProcessDefinitions_WFSDTProcessDefinition[] prc, short[] error)
	{
		synchronized (db)
		{
			Process p = db.processes.get(id);
			prc[0] = p == null ? new SdtWFSDTProcessDefinitions_WFSDTProcessDefinition() : db.sdt(p);
			error[0] = p == null ? NOT_FOUND : OK;
		}
	}
}
