/*
 * Action built with only a context, a screen to close and a flag that forces login; Do, closeStart
 * and the CloseStart inner action are native.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import net.rim.device.api.ui.Screen;

public class CallCheckSecurityAction extends Action
{
	class CloseStart extends Action
	{
		@Override
		public native void Do();
	}

	private Screen mToClose;
	private boolean mForceLogin;

	public CallCheckSecurityAction(GxIntHashtable context, Screen toClose, boolean forcePopUp)
	{
		// Passes no definition and no entity to the base.
		super(null, context, null);
		mToClose = toClose;
		mForceLogin = forcePopUp;
	}

	@Override
	public native void Do();

	protected native void closeStart();
}
