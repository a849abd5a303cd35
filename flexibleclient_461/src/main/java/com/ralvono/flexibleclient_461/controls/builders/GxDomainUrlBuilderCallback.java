/*
 * Action callback for a URL field that keeps the owning GxDomainUrlBuilder and its themed field.
 * It overrides when actions are enabled and how a named GX action is invoked.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.screen.list.mvc.IActionInvoker;

class GxDomainUrlBuilderCallback extends GxFieldActionsCallback
{
	private final IGxThemeField field;
	final GxDomainUrlBuilder owner;
	GxDomainUrlBuilderCallback(GxDomainUrlBuilder iOwner, IActionInvoker invoker, GxControlLayoutData controlLayoutData, IGxThemeField iField)
	{
		// The invoker and layout data go to the base callback, which Java requires to happen
		// before the fields are set.
		super(invoker, controlLayoutData);
		owner = iOwner;
		field = iField;
	}

	@Override
	protected native boolean isActionEnabled();
	@Override
	public native boolean invokeGXAction(String action);
}
