package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a restriction value (organizational unit).
 */
public final class SdtWFSDTRestrictions_WFSDTRestriction extends WorkflowSdt
{
	public String getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Code() { return s("Code"); }
	public void setgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Code(String value) { set("Code", value); }
	public String getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Description() { return s("Description"); }
	public String getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Value() { return s("Value"); }
	public void setgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Value(String value) { set("Value", value); }
}
