/*
 * Opens a dashboard screen described by pattern metadata, as a secured action whose security flag
 * comes from that metadata. DoSecuredAction picks the view creator from the dashboard's control,
 * wires a DashboardController to the new view and metadata, runs the screen transition from the
 * context screen, optionally marks it as the main screen, and then initializes and navigates.
 * Done(true) is called only when the dashboard closes, through DashboardCallBack.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.DashboardController;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.BaseScreenCallback;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;

import net.rim.device.api.ui.Screen;

public class CallDashboardAction extends SecuredAction
{
	protected DashboardMetadata mDashboardMetadata;

	public CallDashboardAction(GxIntHashtable context, ActionDefinition activator)
	{
		super(activator, context, null);
	}

	/**
	 * Loads the metadata once and caches it; a failed lookup returns null and is tried again on
	 * the next call.
	 */
	protected DashboardMetadata getDashboardDefinition()
	{
		if (mDashboardMetadata == null)
		{
			String gxObject = mActionDefinition.getGxObject();
			mDashboardMetadata = (DashboardMetadata)(Services.Application.getPattern(MetadataLoader.getMetadataObjectName(gxObject)));
		}
		return mDashboardMetadata;
	}

	@Override
	public boolean IsSecuredAction()
	{
		// Without metadata the dashboard is treated as not secured.
		if (getDashboardDefinition() != null)
			return getDashboardDefinition().isSecure();
		return false;
	}

	@Override
	protected void DoSecuredAction()
	{
		Screen parentScreen = ParametersHelper.getContextScreen(mContextVariables);
		MyApplication app = MyApplication.getInstance();
		DashboardController dashController = null;

		// With no metadata nothing is opened, and Done is never reached because the close callback
		// is never set.
		if(getDashboardDefinition() != null)
		{
			String viewCreatorObject = "";
			String control = mDashboardMetadata.getControl();

			// A usercontrol dashboard uses the user control's name as creator; any other control c
			// becomes "GX.Dashboard." + c, e.g. Grid gives GX.Dashboard.Grid.
			if (control.equalsIgnoreCase("usercontrol"))
				viewCreatorObject = mDashboardMetadata.getUserControl();
			else
				viewCreatorObject = "GX.Dashboard." + control;

			IDashboardView view = app.getExtensionUtils().CreateDashboardView(viewCreatorObject);

			dashController = new DashboardController();
			dashController.setView(view);
			// The view starts with an empty data table.
			view.setDataHashTable(new GxIntHashtable());
			dashController.setMetadata(mDashboardMetadata);

			//Callback
			dashController.setOnCloseCallBack(new DashboardCallBack());

			//Hago la transición
			app.setTransition(parentScreen, view.getViewScreen(), IComponentsUtil.TRASITION_DB_COMP);

			// If 'Is main' property value is set to true, set current controller and mark view as main screen indicator.
			if (getIsMain())
			{
				view.setIsMainScreen(true);
				MyApplication.getInstance().setCurrentMainScreenController(dashController);							
			}

			//Inicializo y navego
			dashController.initialize();
			dashController.navigate();
		}
		
	}

	public boolean getIsMain()
	{
		// Any non-empty string under key IS_MAIN_SCREEN counts as true, including "false".
		String isMain = (String) mContextVariables.get(GxIntHashtable.IS_MAIN_SCREEN);
		return (isMain != null && isMain.length() > 0);
	}

	class DashboardCallBack extends BaseScreenCallback
	{
		@Override
		public void onScreenCallback(Object data)
		{
			// Closing the dashboard completes this action with success.
			CallDashboardAction.this.Done(true);
		}

		@Override
		public void beforeScreenCallback(Object data)
		{
		}
	}
}
