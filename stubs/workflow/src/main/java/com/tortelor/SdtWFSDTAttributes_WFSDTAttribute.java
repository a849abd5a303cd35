package com.tortelor;

/**
 * Stand-in for the workflow engine's record of an extended attribute.
 */
public final class SdtWFSDTAttributes_WFSDTAttribute extends WorkflowSdt
{
	public String getgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name() { return s("Name"); }
	public void setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name(String value) { set("Name", value); }
	public String getgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value() { return s("Value"); }
	public void setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value(String value) { set("Value", value); }
}
