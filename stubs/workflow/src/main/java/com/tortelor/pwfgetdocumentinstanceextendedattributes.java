package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetdocumentinstanceextendedattributes: lists the
 * extended attributes of a document. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetdocumentinstanceextendedattributes extends WorkflowProcedure
{
	public pwfgetdocumentinstanceextendedattributes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
