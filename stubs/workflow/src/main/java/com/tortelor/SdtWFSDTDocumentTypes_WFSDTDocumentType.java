package com.tortelor;

/**
 * Stand-in for the workflow engine's record of a document type.
 */
public final class SdtWFSDTDocumentTypes_WFSDTDocumentType extends WorkflowSdt
{
	public String getgxTv_SdtWFSDTDocumentTypes_WFSDTDocumentType_Applicationextension() { return s("Applicationextension"); }
	public long getgxTv_SdtWFSDTDocumentTypes_WFSDTDocumentType_Id() { return n("Id"); }
	public String getgxTv_SdtWFSDTDocumentTypes_WFSDTDocumentType_Mimetype() { return s("Mimetype"); }
	public String getgxTv_SdtWFSDTDocumentTypes_WFSDTDocumentType_Name() { return s("Name"); }
}
