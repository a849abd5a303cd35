package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a program parameter mapped to relevant data.
 */
public final class SdtWFSDTActivityApplication_Parameter extends WorkflowSdt
{
	public String getgxTv_SdtWFSDTActivityApplication_Parameter_Attributeid() { return s("Attributeid"); }
	public short getgxTv_SdtWFSDTActivityApplication_Parameter_Index() { return (short) n("Index"); }
}
