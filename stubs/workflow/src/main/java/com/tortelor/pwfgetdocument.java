package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetdocument: reads a document version. The
 * stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetdocument extends WorkflowProcedure
{
	public pwfgetdocument(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, SdtWFSDTDocuments_WFSDTDocument[] document, short[] error)
	{
		document[0] = new SdtWFSDTDocuments_WFSDTDocument();
		error[0] = NOT_KEPT;
	}
}
