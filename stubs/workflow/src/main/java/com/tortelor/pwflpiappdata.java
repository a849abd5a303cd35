package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.DataDef;
import com.tortelor.WorkflowStore.Instance;

import java.util.ArrayList;

/**
 * Stand-in for the workflow engine's procedure pwflpiappdata: lists the relevant data of a process
 * instance.
 */
public final class pwflpiappdata extends WorkflowProcedure
{
	public pwflpiappdata(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			col[0] = new GxObjectCollection();
			error[0] = pi == null ? NOT_FOUND : OK;
			for (DataDef d : pi == null ? new ArrayList<DataDef>() : db.processes.get(pi.pid).data.values())
				col[0].add(db.sdt(pi.pid, pi.id, d, d.dimension > 0 ? "" : pi.data.get(d.name.toUpperCase()).get(0)));
		}
	}
}
