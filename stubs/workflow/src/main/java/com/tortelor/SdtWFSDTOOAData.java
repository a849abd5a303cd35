package com.tortelor;

import java.util.Date;

/**
 * Stand-in for the workflow engine's record of the out-of-office data of a user.
 */
public final class SdtWFSDTOOAData extends WorkflowSdt
{
	public void setgxTv_SdtWFSDTOOAData_Activesubstitution(byte value) { set("Activesubstitution", value); }
	public void setgxTv_SdtWFSDTOOAData_Message(String value) { set("Message", value); }
	public void setgxTv_SdtWFSDTOOAData_Personalsubstitute(String value) { set("Personalsubstitute", value); }
	public void setgxTv_SdtWFSDTOOAData_Returndate(Date value) { set("Returndate", value); }
	public void setgxTv_SdtWFSDTOOAData_Startdate(Date value) { set("Startdate", value); }
	public void setgxTv_SdtWFSDTOOAData_User(String value) { set("User", value); }
}
