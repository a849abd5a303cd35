package com.tortelor;

import java.util.Date;

/**
 * Stand-in for the workflow engine's record of a process definition.
 */
public final class SdtWFSDTProcessDefinitions_WFSDTProcessDefinition extends WorkflowSdt
{
	public Date getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Created() { return d("Created"); }
	public String getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Description() { return s("Description"); }
	public String getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Guid() { return s("Guid"); }
	public int getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Id() { return (int) n("Id"); }
	public byte getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Main() { return (byte) n("Main"); }
	public String getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Name() { return s("Name"); }
	public String getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_State() { return s("State"); }
	public Date getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Updated() { return d("Updated"); }
	public short getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Version() { return (short) n("Version"); }
}
