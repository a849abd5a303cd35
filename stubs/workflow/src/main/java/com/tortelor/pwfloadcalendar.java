package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfloadcalendar: reads a calendar. The stand-in does
 * not keep this kind of object and answers so.
 */
public final class pwfloadcalendar extends WorkflowProcedure
{
	public pwfloadcalendar(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, SdtWFSDTCalendar[] calendar)
	{
		throw notKept();
	}
}
