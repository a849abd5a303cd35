package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwflistrstusers: lists the users in an
 * organizational unit.
 */
public final class pwflistrstusers extends WorkflowProcedure
{
	public pwflistrstusers(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTRestrictions_WFSDTRestriction rst, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			String unit = rst.s("Code") + "@" + rst.s("Value");
			List<User> users = new ArrayList<User>();
			for (User u : db.users.values())
				if (WorkflowStore.units(u).contains(unit))
					users.add(u);
			col[0] = db.records(users, db::sdt);
			error[0] = db.unit(unit) == null ? NOT_FOUND : OK;
		}
	}
}
