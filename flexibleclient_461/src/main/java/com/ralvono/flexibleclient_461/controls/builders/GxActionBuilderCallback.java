/*
 * Click callback that ties one GxActionBuilder to an action definition and its layout-level action
 * definition. All three references are final and set once in the constructor.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutActionDefinition;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class GxActionBuilderCallback extends GxFieldActionsCallback
{
	private final ActionDefinition realAction;
	private final LayoutActionDefinition actionDefinition;
	final GxActionBuilder owner;
	/**
	 * The superclass is built through its no-argument constructor, unlike the date and URL
	 * callbacks, which pass an invoker and layout data up.
	 */
	GxActionBuilderCallback(GxActionBuilder iOwner, ActionDefinition iRealAction, LayoutActionDefinition iActionDefinition)
	{
		owner = iOwner;
		realAction = iRealAction;
		actionDefinition = iActionDefinition;
	}
	@Override
	public native boolean navigationClick(int status, int time);
}
