/*
 * Screen-closed callback for the location action that keeps the action and an outer callback, both
 * fixed at construction, for when a screen returns data.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

class GeoLocScreenCallback implements IScreenClosedCallBack {
	final GeoLocAction action;
	GeoLocScreenCallback(GeoLocAction geoLocDomainAction, IScreenClosedCallBack callback) {
		this.action = geoLocDomainAction;
		this.callBack = callback;
	}
	public native void onScreenCallback(Object data);
	private final IScreenClosedCallBack callBack;
}
