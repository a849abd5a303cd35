package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

/**
 * Stand-in for the workflow engine's procedure pwfgetworkitem: reads a work item.
 */
public final class pwfgetworkitem extends WorkflowProcedure
{
	public pwfgetworkitem(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTWorkitems_WFSDTWorkitem[] workitem, short[] error)
	{
		synchronized (db)
		{
			Item w = db.items.get(id);
			workitem[0] = w == null ? new SdtWFSDTWorkitems_WFSDTWorkitem() : db.sdt(w);
			error[0] = w == null ? NOT_FOUND : OK;
		}
	}
}
