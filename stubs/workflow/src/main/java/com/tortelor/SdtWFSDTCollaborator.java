package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a collaborator of a work item.
 */
public final class SdtWFSDTCollaborator extends WorkflowSdt
{
	public String getgxTv_SdtWFSDTCollaborator_Userid() { return s("Userid"); }
}
