package com.tortelor;

/**
 * Stand-in for the workflow engine's record of an activity or business event of a process definition.
 */
public final class SdtWFSDTTasks_WFSDTTask extends WorkflowSdt
{
	public byte getgxTv_SdtWFSDTTasks_WFSDTTask_Adhoc() { return (byte) n("Adhoc"); }
	public String getgxTv_SdtWFSDTTasks_WFSDTTask_Application() { return s("Application"); }
	public short getgxTv_SdtWFSDTTasks_WFSDTTask_Businesseventtarget() { return (short) n("Businesseventtarget"); }
	public String getgxTv_SdtWFSDTTasks_WFSDTTask_Businesseventtype() { return s("Businesseventtype"); }
	public byte getgxTv_SdtWFSDTTasks_WFSDTTask_Cancollaborate() { return (byte) n("Cancollaborate"); }
	public byte getgxTv_SdtWFSDTTasks_WFSDTTask_Candelegate() { return (byte) n("Candelegate"); }
	public byte getgxTv_SdtWFSDTTasks_WFSDTTask_Cls() { return (byte) n("Cls"); }
	public String getgxTv_SdtWFSDTTasks_WFSDTTask_Consultapp() { return s("Consultapp"); }
	public byte getgxTv_SdtWFSDTTasks_WFSDTTask_Final() { return (byte) n("Final"); }
	public String getgxTv_SdtWFSDTTasks_WFSDTTask_Guid() { return s("Guid"); }
	public short getgxTv_SdtWFSDTTasks_WFSDTTask_Id() { return (short) n("Id"); }
	public byte getgxTv_SdtWFSDTTasks_WFSDTTask_Initial() { return (byte) n("Initial"); }
	public byte getgxTv_SdtWFSDTTasks_WFSDTTask_Interrupts() { return (byte) n("Interrupts"); }
	public String getgxTv_SdtWFSDTTasks_WFSDTTask_Name() { return s("Name"); }
	public String getgxTv_SdtWFSDTTasks_WFSDTTask_Previewapp() { return s("Previewapp"); }
	public int getgxTv_SdtWFSDTTasks_WFSDTTask_Processdefinitionid() { return (int) n("Processdefinitionid"); }
	public byte getgxTv_SdtWFSDTTasks_WFSDTTask_Selectableforadhoc() { return (byte) n("Selectableforadhoc"); }
	public int getgxTv_SdtWFSDTTasks_WFSDTTask_Subprocess() { return (int) n("Subprocess"); }
	public String getgxTv_SdtWFSDTTasks_WFSDTTask_Timertype() { return s("Timertype"); }
	public String getgxTv_SdtWFSDTTasks_WFSDTTask_Type() { return s("Type"); }
	public byte getgxTv_SdtWFSDTTasks_WFSDTTask_Workwithdocuments() { return (byte) n("Workwithdocuments"); }
}
