package com.tortelor.api;

/**
 * Occurrence of a business event in a process instance; the engine keeps it as a work item.
 */
public class BusinessEventInstance extends Workitem
{
	BusinessEventInstance(GXBase gxbase)
	{
		super(gxbase);
	}

	/**
	 * The id is passed to the work item unchanged.
	 */
	BusinessEventInstance(GXBase gxbase, long id)
	{
		super(gxbase, id);
	}
}
