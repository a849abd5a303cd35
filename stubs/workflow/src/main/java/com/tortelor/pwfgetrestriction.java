package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetrestriction: reads an organizational unit.
 */
public final class pwfgetrestriction extends WorkflowProcedure
{
	public pwfgetrestriction(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String definition, String value, SdtWFSDTRestrictions_WFSDTRestriction[] rst, short[] error)
	{
		synchronized (db)
		{
			String unit = db.unit(definition + "@" + value);
			rst[0] = unit == null ? new SdtWFSDTRestrictions_WFSDTRestriction() : db.sdt(unit);
			error[0] = unit == null ? NOT_FOUND : OK;
		}
	}
}
