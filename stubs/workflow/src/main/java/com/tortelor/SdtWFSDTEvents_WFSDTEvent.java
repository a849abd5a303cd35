package com.tortelor;

import java.util.Date;

/**
 * Stand-in for the workflow engine's record of an audit event.
 */
public final class SdtWFSDTEvents_WFSDTEvent extends WorkflowSdt
{
	public short getgxTv_SdtWFSDTEvents_WFSDTEvent_Actionperformed() { return (short) n("Actionperformed"); }
	public String getgxTv_SdtWFSDTEvents_WFSDTEvent_Arg() { return s("Arg"); }
	public byte getgxTv_SdtWFSDTEvents_WFSDTEvent_Assignmenttype() { return (byte) n("Assignmenttype"); }
	public String getgxTv_SdtWFSDTEvents_WFSDTEvent_Data() { return s("Data"); }
	public long getgxTv_SdtWFSDTEvents_WFSDTEvent_Id() { return n("Id"); }
	public String getgxTv_SdtWFSDTEvents_WFSDTEvent_Newassignedentity() { return s("Newassignedentity"); }
	public short getgxTv_SdtWFSDTEvents_WFSDTEvent_Newpriority() { return (short) n("Newpriority"); }
	public String getgxTv_SdtWFSDTEvents_WFSDTEvent_Newstate() { return s("Newstate"); }
	public String getgxTv_SdtWFSDTEvents_WFSDTEvent_Newvalue() { return s("Newvalue"); }
	public String getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldassignedentity() { return s("Oldassignedentity"); }
	public short getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldpriority() { return (short) n("Oldpriority"); }
	public String getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldstate() { return s("Oldstate"); }
	public String getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldvalue() { return s("Oldvalue"); }
	public String getgxTv_SdtWFSDTEvents_WFSDTEvent_Source() { return s("Source"); }
	public byte getgxTv_SdtWFSDTEvents_WFSDTEvent_Target() { return (byte) n("Target"); }
	public Date getgxTv_SdtWFSDTEvents_WFSDTEvent_Timestamp() { return d("Timestamp"); }
	public short getgxTv_SdtWFSDTEvents_WFSDTEvent_Type() { return (short) n("Type"); }
	public String getgxTv_SdtWFSDTEvents_WFSDTEvent_User() { return s("User"); }
}
