package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowDocuments.Version;

/**
 * Stand-in for the workflow engine's procedure pwfgetdocument: reads a document version.
 */
public final class pwfgetdocument extends WorkflowProcedure
{
	public pwfgetdocument(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, SdtWFSDTDocuments_WFSDTDocument[] document, short[] error)
	{
		synchronized (db)
		{
			Version v = db.documents.version(id, version);
			document[0] = v == null ? new SdtWFSDTDocuments_WFSDTDocument() : db.documents.sdt(v);
			error[0] = v == null ? NOT_FOUND : OK;
		}
	}
}
