/*
 * Receives an action definition together with the layout item it came from and returns a boolean.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;

public interface ActionInvoker
{
	boolean onAction(ActionDefinition action, LayoutItemDefinition source);
}
