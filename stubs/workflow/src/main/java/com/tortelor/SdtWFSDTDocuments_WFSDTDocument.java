package com.tortelor;

import java.util.Date;

/**
 * Stand-in for the workflow engine's record of a document version.
 */
public final class SdtWFSDTDocuments_WFSDTDocument extends WorkflowSdt
{
	public String getgxTv_SdtWFSDTDocuments_WFSDTDocument_Author() { return s("Author"); }
	public String getgxTv_SdtWFSDTDocuments_WFSDTDocument_Checkoutresponsable() { return s("Checkoutresponsable"); }
	public Date getgxTv_SdtWFSDTDocuments_WFSDTDocument_Checkouttime() { return d("Checkouttime"); }
	public String getgxTv_SdtWFSDTDocuments_WFSDTDocument_Comments() { return s("Comments"); }
	public Date getgxTv_SdtWFSDTDocuments_WFSDTDocument_Created() { return d("Created"); }
	public String getgxTv_SdtWFSDTDocuments_WFSDTDocument_Digitalsignature() { return s("Digitalsignature"); }
	public long getgxTv_SdtWFSDTDocuments_WFSDTDocument_Id() { return n("Id"); }
	public String getgxTv_SdtWFSDTDocuments_WFSDTDocument_Name() { return s("Name"); }
	public String getgxTv_SdtWFSDTDocuments_WFSDTDocument_State() { return s("State"); }
	public long getgxTv_SdtWFSDTDocuments_WFSDTDocument_Typeid() { return n("Typeid"); }
	public Date getgxTv_SdtWFSDTDocuments_WFSDTDocument_Updated() { return d("Updated"); }
	public int getgxTv_SdtWFSDTDocuments_WFSDTDocument_Version() { return (int) n("Version"); }
}
