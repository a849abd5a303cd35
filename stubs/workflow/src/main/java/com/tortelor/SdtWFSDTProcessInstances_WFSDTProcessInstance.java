package com.tortelor;

import java.util.Date;

/**
 * Stand-in for the workflow engine's record of a process instance.
 */
public final class SdtWFSDTProcessInstances_WFSDTProcessInstance extends WorkflowSdt
{
	public short getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Calendar() { return (short) n("Calendar"); }
	public Date getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Created() { return d("Created"); }
	public Date getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Deadlinetime() { return d("Deadlinetime"); }
	public long getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Duration() { return n("Duration"); }
	public Date getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Ended() { return d("Ended"); }
	public long getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Id() { return n("Id"); }
	public String getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Owner() { return s("Owner"); }
	public long getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Parent() { return n("Parent"); }
	public long getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Parentworkitem() { return n("Parentworkitem"); }
	public byte getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Priority() { return (byte) n("Priority"); }
	public int getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Processdefinitionid() { return (int) n("Processdefinitionid"); }
	public String getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_State() { return s("State"); }
	public String getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Subject() { return s("Subject"); }
	public byte getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Subprocess() { return (byte) n("Subprocess"); }
	public Date getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Warningtime() { return d("Warningtime"); }
}
