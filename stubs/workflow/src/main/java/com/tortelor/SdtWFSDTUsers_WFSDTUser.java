package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a user.
 */
public final class SdtWFSDTUsers_WFSDTUser extends WorkflowSdt
{
	public byte getgxTv_SdtWFSDTUsers_WFSDTUser_Accesslevel() { return (byte) n("Accesslevel"); }
	public byte getgxTv_SdtWFSDTUsers_WFSDTUser_Blocked() { return (byte) n("Blocked"); }
	public String getgxTv_SdtWFSDTUsers_WFSDTUser_Email() { return s("Email"); }
	public String getgxTv_SdtWFSDTUsers_WFSDTUser_Id() { return s("Id"); }
	public String getgxTv_SdtWFSDTUsers_WFSDTUser_Name() { return s("Name"); }
	public byte getgxTv_SdtWFSDTUsers_WFSDTUser_Outofoffice() { return (byte) n("Outofoffice"); }
	public String getgxTv_SdtWFSDTUsers_WFSDTUser_Substitute() { return s("Substitute"); }
}
