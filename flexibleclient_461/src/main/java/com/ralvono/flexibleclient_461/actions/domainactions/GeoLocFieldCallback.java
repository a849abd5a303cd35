/*
 * Field-action callback for a location field. It captures the action, the field definition, the
 * current value and the screen callback when built, for use when the field is clicked.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

class GeoLocFieldCallback extends GxFieldActionsCallback
{

	private final IScreenClosedCallBack callBack;
	/**
	 * Package-private rather than private, so other classes in this package can read the action.
	 */
	final GeoLocAction action;
	private final LayoutItemDefinition fieldDefinition;
	private final String value;

	GeoLocFieldCallback(GeoLocAction geoLocDomainAction, LayoutItemDefinition fieldDefinition, String value, IScreenClosedCallBack callback)
	{
		action = geoLocDomainAction;
		this.fieldDefinition = fieldDefinition;
		this.value = value;
		this.callBack = callback;
	}

	public native boolean navigationClick(int navKey, int time);
}
