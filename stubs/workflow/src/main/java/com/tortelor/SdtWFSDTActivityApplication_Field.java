package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a dynamic form field mapped to relevant data.
 */
public final class SdtWFSDTActivityApplication_Field extends WorkflowSdt
{
	public String getgxTv_SdtWFSDTActivityApplication_Field_Attributeid() { return s("Attributeid"); }
	public String getgxTv_SdtWFSDTActivityApplication_Field_Guid() { return s("Guid"); }
	public short getgxTv_SdtWFSDTActivityApplication_Field_Version() { return (short) n("Version"); }
}
