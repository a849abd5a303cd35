package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a restriction (organizational unit) definition.
 */
public final class SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition extends WorkflowSdt
{
	public String getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Code() { return s("Code"); }
	public String getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Description() { return s("Description"); }
	public String getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Type() { return s("Type"); }
}
