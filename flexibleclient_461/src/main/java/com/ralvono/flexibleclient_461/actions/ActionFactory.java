/*
 * Static entry points that turn an ActionDefinition, a context table and a selected entity into an
 * Action, and that classify actions as updates or saves; all four are native.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.SectionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public class ActionFactory
{
	/**
	 * DynamicCallAction calls this with a null section to build the action for a parsed call.
	 */
	public static native Action getSingleAction(GxIntHashtable context, ActionDefinition act, Entity selected, SectionDefinition toIterate);
	
	public static native Action GetAction(GxIntHashtable context, ActionDefinition rowAction, Entity selected, SectionDefinition insideSection);

	public static native boolean isUpdate(ActionDefinition action, Action resultAction);

	public static native boolean isSave(Action resultAction);
	
	
}
