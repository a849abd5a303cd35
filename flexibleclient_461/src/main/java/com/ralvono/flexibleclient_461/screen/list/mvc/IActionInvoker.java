/*
 * Action dispatch contract: an action can be invoked from a definition with either a layout item
 * or control layout data, or by string with control data. hasAction takes the same string and
 * control data as the string overload. Each method returns a boolean.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;

public interface IActionInvoker
{
	boolean invokeAction(ActionDefinition actionDefinition, LayoutItemDefinition layoutItemDefinition);

	boolean invokeAction(ActionDefinition actionDefinition, GxControlLayoutData controlLayoutData);
	
	boolean invokeAction(String actionStr, GxControlLayoutData controlLayoutData);
	
	boolean hasAction(String actionStr, GxControlLayoutData controlLayoutData);
}
