package com.tortelor;

/**
 * Stand-in for the workflow engine's record of the program an activity runs on a platform.
 */
public final class SdtWFSDTActivityApplication extends WorkflowSdt
{
	public short getgxTv_SdtWFSDTActivityApplication_Activityid() { return (short) n("Activityid"); }
	public String getgxTv_SdtWFSDTActivityApplication_Applicationguid() { return s("Applicationguid"); }
	public String getgxTv_SdtWFSDTActivityApplication_Platform() { return s("Platform"); }
	public int getgxTv_SdtWFSDTActivityApplication_Processdefinitionid() { return (int) n("Processdefinitionid"); }
	public String getgxTv_SdtWFSDTActivityApplication_Type() { return s("Type"); }
	public short getgxTv_SdtWFSDTActivityApplication_Version() { return (short) n("Version"); }
}
