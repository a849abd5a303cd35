/*
 * Domain action for address values, with address processing and icon building. Location setup is
 * started from the constructor, so it begins as soon as the object exists.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

import java.util.Vector;

import javax.microedition.location.LocationProvider;

public class AddressDomainAction extends GxDomainActionInvoker
{
	public AddressDomainAction() {
		// Runs after field initializers, so the null assignment to _locationProvider below cannot
		// overwrite anything this call sets.
		startLocationProvider();
	}

	public native boolean processAddress(LayoutItemDefinition item, String selectedAddress);

	public native void makeActionIcons(Vector dstActionsIcons, LayoutItemDefinition item, IGxEdit control, String addr, IScreenClosedCallBack callback, short handleEventsMask) ;
	private native void startLocationProvider();

	public LocationProvider _locationProvider = null;
}
