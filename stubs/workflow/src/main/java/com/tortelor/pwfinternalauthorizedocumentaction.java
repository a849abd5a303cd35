package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfinternalauthorizedocumentaction: tells whether a
 * user may act on a document in a work item. The stand-in does not keep this kind of object and
 * answers so.
 */
public final class pwfinternalauthorizedocumentaction extends WorkflowProcedure
{
	public pwfinternalauthorizedocumentaction(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String userId, long id, long documentId, short action, byte[] authorized)
	{
		throw notKept();
	}
}
