/*
 * Like GeoLocFieldCallback, it captures a location action's context for a click on the field. It
 * also keeps the edit control itself and a form mode, all fixed at construction.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

class GeoLocFormModeFieldCallback extends GxFieldActionsCallback
{

	final GeoLocAction action;
	private final IGxEdit field;
	private final String value;
	private final LayoutItemDefinition fieldDefinition;
	private final IScreenClosedCallBack callBack;
	private final short formMode;

	/**
	 * The parameter order differs from GeoLocFieldCallback: here the field and value come before
	 * the definition.
	 */
	GeoLocFormModeFieldCallback(GeoLocAction geoLocDomainAction, IGxEdit field, String value, LayoutItemDefinition fieldDefinition, IScreenClosedCallBack callback, short formMode)
	{
		action = geoLocDomainAction;
		this.field = field;
		this.value = value;
		this.fieldDefinition = fieldDefinition;
		this.callBack = callback;
		this.formMode = formMode;
	}

	public native boolean navigationClick(int navKey, int time);
}
