package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetdocumenttype: reads a document type. The
 * stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetdocumenttype extends WorkflowProcedure
{
	public pwfgetdocumenttype(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTDocumentTypes_WFSDTDocumentType[] document, short[] error)
	{
		document[0] = new SdtWFSDTDocumentTypes_WFSDTDocumentType();
		error[0] = NOT_KEPT;
	}
}
