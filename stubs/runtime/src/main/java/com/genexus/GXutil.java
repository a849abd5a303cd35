package com.genexus;

import java.util.Date;

/**
 * Stand-in for the runtime's utility functions.
 */
public final class GXutil
{
	private GXutil() {}

	/** The empty date: 0001-01-01 00:00, local time. */
	public static Date nullDate()
	{
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.clear();
		cal.set(1, java.util.Calendar.JANUARY, 1);
		return cal.getTime();
	}
}
