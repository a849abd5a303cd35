package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.DataDef;
import com.tortelor.WorkflowStore.Process;

import java.util.ArrayList;

/**
 * Stand-in for the workflow engine's procedure pwfgetapplicationdatadefinitions: lists the relevant
 * data of a process definition.
 */
public final class pwfgetapplicationdatadefinitions extends WorkflowProcedure
{
	public pwfgetapplicationdatadefinitions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Process p = db.processes.get(id);
			col[0] = new GxObjectCollection();
			error[0] = p == null ? NOT_FOUND : OK;
			for (DataDef d : p == null ? new ArrayList<DataDef>() : p.data.values())
				col[0].add(db.sdt(p.id, 0, d, d.value).set("Isconstant", 0));
		}
	}
}
