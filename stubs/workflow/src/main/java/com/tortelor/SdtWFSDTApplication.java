package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a program known to the engine.
 */
public final class SdtWFSDTApplication extends WorkflowSdt
{
	public String getgxTv_SdtWFSDTApplication_Filename() { return s("Filename"); }
	public String getgxTv_SdtWFSDTApplication_Fullname() { return s("Fullname"); }
	public String getgxTv_SdtWFSDTApplication_Guid() { return s("Guid"); }
	public byte getgxTv_SdtWFSDTApplication_Isrule() { return (byte) n("Isrule"); }
	public String getgxTv_SdtWFSDTApplication_Name() { return s("Name"); }
	public String getgxTv_SdtWFSDTApplication_Type() { return s("Type"); }
}
