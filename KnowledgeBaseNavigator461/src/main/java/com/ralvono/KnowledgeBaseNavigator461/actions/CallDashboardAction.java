/*
 * Opens a dashboard screen, with security checks handled by the SecuredAction base class. The
 * constructor loads the dashboard's metadata by name from the action's object. IsSecuredAction
 * reports the metadata's secure flag. DoSecuredAction creates the view for the dashboard's control
 * type, wires it to a new controller, moves to it from the context screen and starts navigation.
 * The action completes only when the dashboard screen closes, through DashboardCallBack.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.DashboardController;
import com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.IComponentsUtil;

import net.rim.device.api.ui.Screen;

public class CallDashboardAction extends SecuredAction {

	protected DashboardMetadata mDashboardMetadata;
	
	public CallDashboardAction(GxIntHashtable parameters, ActionDefinition actionDefinition) 	{
		super(actionDefinition, parameters,	null);
			
		String dashboardName = mActionDefinition.getGxObject();
		// The metadata stays null if no pattern with that name exists or the lookup returns null.
		// In that case the action is reported as unsecured, and DoSecuredAction does nothing.
		mDashboardMetadata = (DashboardMetadata) Services.Application.getPattern(MetadataLoader.getMetadataObjectName(dashboardName));
	}

	public boolean IsSecuredAction() {
		if (mDashboardMetadata != null)		{
			return mDashboardMetadata.isSecure();
		}
		
		return false;
	}
	
	protected void DoSecuredAction()
	{
		Screen currentScreen = ParametersHelper.getContextScreen(mContextVariables);
		MyApplication application = MyApplication.getInstance();
		
		if (mDashboardMetadata != null) 		{
			
			String control = mDashboardMetadata.getControl();
			// A "usercontrol" control takes the metadata's named user control. Any other control
			// gets a fixed prefix, so for example a control named "List" becomes
			// "GX.Dashboard.List".
			String userControl = (control.equalsIgnoreCase("usercontrol")) ? mDashboardMetadata.getUserControl() : 
				new StringBuffer().append("GX.Dashboard.").append(control).toString();
			
			IDashboardView view = application.getExtensionUtils().CreateDashboardView(userControl);         
	        DashboardController dashboardControl = new DashboardController();
	        dashboardControl.setView(view);
	        view.setDataHashTable(new GxIntHashtable());	       
			
	        dashboardControl.setMetadata(mDashboardMetadata);
	 		dashboardControl.setOnCloseCallBack(new DashboardCallBack());
	 		              
	        application.setTransition(currentScreen, view.getViewScreen(), IComponentsUtil.TRASITION_DB_COMP);
	        	        
	        // Only a main dashboard is marked on the view and registered as the application's
	        // current main controller.
	        if (getIsMain())
    		{
	        	view.setIsMainScreen(true);
	        	MyApplication.getInstance().setCurrentMainScreenController(dashboardControl);
    		}
	        
	        // Runs last, after the view, metadata, close callback and transition are all in place,
	        // because the controller initializes and navigates with them.
	        dashboardControl.initialize();
	 		dashboardControl.navigate();			
		}
	}

	public boolean getIsMain()
	{
		// Any non-empty string under this key counts as true, whatever its text, so "false" also
		// yields true.
		String isMain = (String)mContextVariables.get(GxIntHashtable.IS_MAIN_SCREEN);
		return (isMain != null && isMain.length() > 0);
	}

	class DashboardCallBack implements IScreenClosedCallBack
	{
		public void onScreenCallback(Object value)
		{
			// The closed screen's value is ignored, and closing always counts as success.
			Done(true);
		}
	}	
}
