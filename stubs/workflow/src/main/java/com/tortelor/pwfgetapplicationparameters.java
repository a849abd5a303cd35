package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowPrograms.Program;

import java.util.ArrayList;

/**
 * Stand-in for the workflow engine's procedure pwfgetapplicationparameters: lists the parameters of
 * a program.
 */
public final class pwfgetapplicationparameters extends WorkflowProcedure
{
	public pwfgetapplicationparameters(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String guid, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Program p = db.programs.programs.get(guid);
			col[0] = db.records(p == null ? new ArrayList<SdtWFSDTApplication_Parameter>() : p.parameters, x -> x);
			error[0] = p == null ? NOT_FOUND : OK;
		}
	}
}
