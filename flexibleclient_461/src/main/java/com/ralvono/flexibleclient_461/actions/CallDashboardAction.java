/*
 * Dashboard action built on SecuredAction, so its work goes into DoSecuredAction behind the base's
 * final Do. DashboardCallBack supplies the before and after screen callbacks. The dashboard
 * metadata, the secured test and the main flag are native.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.DashboardMetadata;
import com.ralvono.flexibleclient_461.screen.list.mvc.BaseScreenCallback;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public class CallDashboardAction extends SecuredAction
{
    
    
	protected DashboardMetadata mDashboardMetadata;
	class DashboardCallBack extends BaseScreenCallback
	{
        @Override
        public native void onScreenCallback(Object value);

        @Override
        public native void beforeScreenCallback(Object parameters);
	}

	public CallDashboardAction(GxIntHashtable contextTable, ActionDefinition action)
	{
		// Always passes null as the selected entity.
		super(action, contextTable, null);
	}

	protected native DashboardMetadata getDashboardDefinition();

	public native boolean IsSecuredAction();

	public native boolean getIsMain();

	@Override
	protected native void DoSecuredAction();

}
