package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Definition;

/**
 * Stand-in for the workflow engine's procedure pwfgetdocumenttype: reads a document definition.
 */
public final class pwfgetdocumenttype extends WorkflowProcedure
{
	public pwfgetdocumenttype(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTDocumentTypes_WFSDTDocumentType[] document, short[] error)
	{
		synchronized (db)
		{
			Definition d = db.documents.definitions.get(id);
			document[0] = d == null ? new SdtWFSDTDocumentTypes_WFSDTDocumentType() : db.documents.sdt(d);
			error[0] = d == null ? NOT_FOUND : OK;
		}
	}
}
