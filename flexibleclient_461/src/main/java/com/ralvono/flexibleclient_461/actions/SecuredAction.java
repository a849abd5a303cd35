/*
 * Abstract base for actions with a security step. Do is final and native, so subclasses cannot
 * override it; they put their work in DoSecuredAction and answer IsSecuredAction.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public abstract class SecuredAction extends Action
{	
	/**
	 * Kept per action and starts false.
	 */
	protected boolean mSecurityChecked;

	public SecuredAction(ActionDefinition action, GxIntHashtable context, Entity actionSelectedEntity)
	{
		super(action, context, actionSelectedEntity);
		
		
	}

	public abstract boolean IsSecuredAction();
	
	@Override
	protected native final void Do();
	protected abstract void DoSecuredAction();
	
}
