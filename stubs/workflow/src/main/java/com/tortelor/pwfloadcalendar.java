package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfloadcalendar: reads a calendar: its id, name and
 * description.
 */
public final class pwfloadcalendar extends WorkflowProcedure
{
	public pwfloadcalendar(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, SdtWFSDTCalendar[] calendar)
	{
		synchronized (db)
		{
			calendar[0] = calendar(calendarId).sdt();
		}
	}
}
