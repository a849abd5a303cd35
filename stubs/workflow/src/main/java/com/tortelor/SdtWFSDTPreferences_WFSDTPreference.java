package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a server setting.
 */
public final class SdtWFSDTPreferences_WFSDTPreference extends WorkflowSdt
{
	public short getgxTv_SdtWFSDTPreferences_WFSDTPreference_Id() { return (short) n("Id"); }
	public String getgxTv_SdtWFSDTPreferences_WFSDTPreference_Name() { return s("Name"); }
	public String getgxTv_SdtWFSDTPreferences_WFSDTPreference_Value() { return s("Value"); }
}
