package com.tortelor;

import java.util.Date;

/**
 * Stand-in for the workflow engine's record of a work item.
 */
public final class SdtWFSDTWorkitems_WFSDTWorkitem extends WorkflowSdt
{
	public byte getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Active() { return (byte) n("Active"); }
	public Date getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Created() { return d("Created"); }
	public Date getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Deadlinetime() { return d("Deadlinetime"); }
	public long getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Duration() { return n("Duration"); }
	public Date getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Ended() { return d("Ended"); }
	public long getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Id() { return n("Id"); }
	public short getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Index() { return (short) n("Index"); }
	public String getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Participantid() { return s("Participantid"); }
	public byte getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Priority() { return (byte) n("Priority"); }
	public int getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Processdefinitionid() { return (int) n("Processdefinitionid"); }
	public long getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Processinstanceid() { return n("Processinstanceid"); }
	public String getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_State() { return s("State"); }
	public long getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Subprocessid() { return n("Subprocessid"); }
	public short getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Taskid() { return (short) n("Taskid"); }
	public Date getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Warningtime() { return d("Warningtime"); }
}
