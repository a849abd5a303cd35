package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowCalendars.WorkCalendar;

/**
 * Stand-in for the workflow engine's procedure pwflistcalendars: lists the calendars whose name
 * matches the filter.
 */
public final class pwflistcalendars extends WorkflowProcedure
{
	public pwflistcalendars(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.calendars.all.values(), c -> WorkflowStore.text(filter.s("Name"), c.name), filter, order, WorkflowCalendars::key, WorkCalendar::sdt, col, count, error);
		}
	}
}
