package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtadaddvalue: appends a value to an array
 * relevant data item ("processInstanceId@name").
 */
public final class pwfdtadaddvalue extends WorkflowProcedure
{
	public pwfdtadaddvalue(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String appData, String value)
	{
		synchronized (db)
		{
			String v = db.arrayValue(appData, value);
			db.array(appData).add(v);
			db.events.data(appData, "", v);
		}
	}
}
