package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a role.
 */
public final class SdtWFSDTRoles_WFSDTRole extends WorkflowSdt
{
	public int getgxTv_SdtWFSDTRoles_WFSDTRole_Id() { return (int) n("Id"); }
	public String getgxTv_SdtWFSDTRoles_WFSDTRole_Name() { return s("Name"); }
}
