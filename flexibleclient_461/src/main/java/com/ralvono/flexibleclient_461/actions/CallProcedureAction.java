/*
 * Procedure action built with a definition, a context and a selected row; Do, Undo, batch mode and
 * message processing are native. Its fields hold the procedure definition, the service response, a
 * success flag, messages and a batch flag.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.ProcedureDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.serialization.INodeObject;
import com.ralvono.flexibleclient_461.base.services.ServiceResponse;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import java.util.Vector;

public class CallProcedureAction extends Action
{
	private static final String lTag = "[PROC]";

	private ProcedureDefinition mProcDef;
	private ServiceResponse serviceResponse;
	private boolean mProcResultOk;
	private Vector mMessages;
	/**
	 * Starts false; setBatch is the only shown way to change it.
	 */
	private boolean mIsBatch;
    

	public CallProcedureAction(GxIntHashtable context, ActionDefinition rowAction, Entity actionSelectedRow)
	{
		super(rowAction, context, actionSelectedRow);
	}

	@Override
	public native void Do();

	private native void processProcMessages(String source);

	private native String getValueFromJson(INodeObject value, String itemKey);

    
	public native boolean Undo();

	public native void setBatch();

	private native void logActionStart();

}
