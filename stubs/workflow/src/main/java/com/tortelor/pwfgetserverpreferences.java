package com.tortelor;

import com.genexus.ModelContext;

import java.util.Map;

/**
 * Stand-in for the workflow engine's procedure pwfgetserverpreferences: lists the server settings.
 */
public final class pwfgetserverpreferences extends WorkflowProcedure
{
	public pwfgetserverpreferences(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(GxObjectCollection[] col)
	{
		synchronized (db)
		{
			col[0] = new GxObjectCollection();
			for (Map.Entry<Short, String[]> s : db.settings.entrySet())
				col[0].add(new SdtWFSDTPreferences_WFSDTPreference().set("Id", s.getKey()).set("Name", s.getValue()[0]).set("Value", s.getValue()[1]));
		}
	}
}
