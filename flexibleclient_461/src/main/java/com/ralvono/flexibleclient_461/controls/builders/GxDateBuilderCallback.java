/*
 * Action callback for a date field that keeps the owning GxDateBuilder and the themed field it
 * serves. The action invoker and layout data go to GxFieldActionsCallback.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.screen.list.mvc.IActionInvoker;

class GxDateBuilderCallback extends GxFieldActionsCallback
{
	private final IGxThemeField field;
	final GxDateBuilder owner;
	GxDateBuilderCallback(GxDateBuilder iOwner, IActionInvoker invoker, GxControlLayoutData controlLayoutData, IGxThemeField iField)
	{
		// The super call must come first in Java; it hands the invoker and layout data to the base
		// callback before owner and field are set.
		super(invoker, controlLayoutData);
		owner = iOwner;
		field = iField;
	}

	@Override
	public native boolean hasGxTouchAction();

	@Override
	protected native boolean isActionEnabled();	
}
