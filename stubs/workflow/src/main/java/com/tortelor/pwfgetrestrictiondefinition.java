package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.UnitDef;

/**
 * Stand-in for the workflow engine's procedure pwfgetrestrictiondefinition: reads an organizational
 * unit definition.
 */
public final class pwfgetrestrictiondefinition extends WorkflowProcedure
{
	public pwfgetrestrictiondefinition(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition[] rst, short[] error)
	{
		synchronized (db)
		{
			UnitDef d = db.unitDefs.get(name);
			rst[0] = d == null ? new SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition() : db.sdt(d);
			error[0] = d == null ? NOT_FOUND : OK;
		}
	}
}
