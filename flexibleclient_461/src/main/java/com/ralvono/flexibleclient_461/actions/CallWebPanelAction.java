/*
 * Web panel action that only stores its definition, context and selected entity; Do is native.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public class CallWebPanelAction extends Action
{
	public CallWebPanelAction(GxIntHashtable context, ActionDefinition act, Entity actionSelectedEntity)
	{
		super(act, context, actionSelectedEntity);
	}

	@Override
	public native void Do();

}
