package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a program parameter.
 */
public final class SdtWFSDTApplication_Parameter extends WorkflowSdt
{
	public short getgxTv_SdtWFSDTApplication_Parameter_Index() { return (short) n("Index"); }
	public String getgxTv_SdtWFSDTApplication_Parameter_Inout() { return s("Inout"); }
	public String getgxTv_SdtWFSDTApplication_Parameter_Name() { return s("Name"); }
	public String getgxTv_SdtWFSDTApplication_Parameter_Type() { return s("Type"); }
}
