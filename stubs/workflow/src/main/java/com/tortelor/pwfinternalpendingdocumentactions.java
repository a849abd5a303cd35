package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfinternalpendingdocumentactions: tells whether a
 * document action is pending in a work item. The stand-in does not keep this kind of object and
 * answers so.
 */
public final class pwfinternalpendingdocumentactions extends WorkflowProcedure
{
	public pwfinternalpendingdocumentactions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, long documentId, short action, byte[] required)
	{
		throw notKept();
	}
}
