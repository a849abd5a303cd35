package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtadsetvaluebyindex: writes the value at a
 * 1-based index of an array relevant data item.
 */
public final class pwfdtadsetvaluebyindex extends WorkflowProcedure
{
	public pwfdtadsetvaluebyindex(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String appData, short index, String value)
	{
		synchronized (db)
		{
			String v = db.arrayValue(appData, value);
			db.events.data(appData, db.array(appData).set(index - 1, v), v);
		}
	}
}
