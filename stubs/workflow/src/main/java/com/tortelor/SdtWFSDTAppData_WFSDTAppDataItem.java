package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a relevant data item of a process.
 */
public final class SdtWFSDTAppData_WFSDTAppDataItem extends WorkflowSdt
{
	public short getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Dimension() { return (short) n("Dimension"); }
	public byte getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Isconstant() { return (byte) n("Isconstant"); }
	public short getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Length() { return (short) n("Length"); }
	public String getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Name() { return s("Name"); }
	public void setgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Name(String value) { set("Name", value); }
	public int getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Processdefinitionid() { return (int) n("Processdefinitionid"); }
	public long getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Processinstanceid() { return n("Processinstanceid"); }
	public String getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Type() { return s("Type"); }
	public String getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Value() { return s("Value"); }
	public void setgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Value(String value) { set("Value", value); }
}
