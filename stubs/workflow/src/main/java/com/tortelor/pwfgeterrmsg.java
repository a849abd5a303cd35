package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgeterrmsg: the message text of an error code.
 */
public final class pwfgeterrmsg extends WorkflowProcedure
{
	public pwfgeterrmsg(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short code, String lang, String[] msg)
	{
		synchronized (db)
		{
			msg[0] = code == OK ? "" : db.messages.containsKey(code) ? db.messages.get(code) : "Error " + code + ".";
		}
	}
}
