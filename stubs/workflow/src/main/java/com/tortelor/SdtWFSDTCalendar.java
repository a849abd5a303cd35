package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a work calendar.
 */
public final class SdtWFSDTCalendar extends WorkflowSdt
{
	public String getgxTv_SdtWFSDTCalendar_Description() { return s("Description"); }
	public short getgxTv_SdtWFSDTCalendar_Id() { return (short) n("Id"); }
	public String getgxTv_SdtWFSDTCalendar_Name() { return s("Name"); }
}
