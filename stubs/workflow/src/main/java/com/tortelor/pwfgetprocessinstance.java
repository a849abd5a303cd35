package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessinstance: reads a process instance.
 */
public final class pwfgetprocessinstance extends WorkflowProcedure
{
	public pwfgetprocessinstance(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTProcessInstances_WFSDTProcessInstance[] pi, short[] error)
	{
		synchronized (db)
		{
			Instance i = db.instances.get(id);
			pi[0] = i == null ? new SdtWFSDTProcessInstances_WFSDTProcessInstance() : db.sdt(i);
			error[0] = i == null ? NOT_FOUND : OK;
		}
	}
}
