/*
 * Carries out panel and session commands: returning from or cancelling the current screen,
 * refreshing, saving, logging in with a password or externally, logging out, exiting, going home
 * and returning to a named panel. Branches that post UI work through ActionRunner.invokeLater
 * return true at once and call Done inside the runnable. Logout and exit fall through to
 * Done(true) and return false. Error texts collect in mMessages, which each DoApi starts afresh,
 * and are shown in a dialog. A successful login stores the token through GAMUtils and closes the
 * current screen unless a callback action is still pending.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.actions.Action;
import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.actions.CallCheckSecurityAction;
import com.ralvono.KnowledgeBaseNavigator461.actions.CallProcedureAction;
import com.ralvono.KnowledgeBaseNavigator461.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Vector;

import net.rim.device.api.ui.Screen;

public class ApiSDAction extends ApiAction
{	
	private static final String RETURN = "return";
	private static final String CANCEL = "cancel";
	private static final String REFRESH = "refresh";
	private static final String SAVE = "save";
	private static final String LOGIN_EXTERNAL = "loginexternal";
	private static final String LOGIN = "login";
	private static final String LOGOUT = "logout";
	private static final String EXIT = "exit";
	private static final String GO_HOME = "gohome";
	private static final String RETURN_TO = "returnto";
			
	private ServiceResponse serviceResponse;
	
	private Vector mMessages;
	
	@Override
	public void InitAction(GxIntHashtable actionsExecuted, ActionDefinition actionDef, Entity entity) throws Exception
	{
		super.InitAction(actionsExecuted, actionDef, entity);
	}
	
	@Override
	public boolean DoApi() 
	{ 
		mMessages = new Vector();
		// The controller is read from the context variables before dispatch; refresh and save use
		// it.
		final LayoutController dataController = (LayoutController)mContextVariables.get(10100);
		
		// The comparisons below also ignore case, so lower-casing only matters to later readers of
		// mMethod.
		mMethod = mMethod.toLowerCase();
			
		if (mMethod.equalsIgnoreCase(RETURN) || mMethod.equalsIgnoreCase(CANCEL))
		{
			return doCloseCurrentScreen();
		}
		else if (mMethod.equalsIgnoreCase(REFRESH))
		{
			// No Done call is made here; the controller receives this action.
			dataController.refreshData(this);
			return true;
		}
		else if (mMethod.equalsIgnoreCase(SAVE))
		{
			// The save runs later on the event thread and this branch returns true straight away.
			ActionRunner.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					dataController.saveData(ApiSDAction.this);
				}
			});
			
			return true;
		}
		else if (mMethod.equalsIgnoreCase(LOGIN_EXTERNAL))
		{
			// A null login type marks the external login; LOGIN uses the password type.
			return DoLogin(null);
		}
		else if (mMethod.equalsIgnoreCase(LOGIN))
		{
			return DoLogin(GAMUtils.LOGIN_PASSWORD);
		}
		else if (mMethod.equalsIgnoreCase(LOGOUT))
			DoLogout();
		else if (mMethod.equalsIgnoreCase(EXIT))
			ApiInterop.doExit();
		else if (mMethod.equalsIgnoreCase(GO_HOME))
		{
			doReturnToMain();
			return true;
		}
		else if (mMethod.equalsIgnoreCase(RETURN_TO))
		{
			doReturnToPanel();
			return true;			
		}
		
		// Reached by logout, exit and any unknown method.
		Done(true);
		
		return false;
	}

    public void resetGAM()
    {
		// Cached data and the stored token are cleared before the logout procedure is called.
		MyApplication.getInstance().clearMemoryCache();
        GAMUtils.clearGAMToken();
    }
	
	protected boolean DoLogout()
	{	
        resetGAM();

		// Builds an action definition for the logout procedure, with object type 1, and runs it in
		// batch mode.
		ActionDefinition newAction = new ActionDefinition(null);
		newAction.setGxObject(GAMUtils.LOGOUT_PROC);
		newAction.setGxObjectType((short) 1);

		CallProcedureAction logoutAction = new CallProcedureAction(mContextVariables, newAction, mSelectedEntity);
		logoutAction.setBatch();
		// Do is called directly, so the result is read from isDone right afterwards.
		logoutAction.Do();
		return logoutAction.isDone();				
	}
	
	public boolean CallLoginScreen()
	{
		// Runs a security-check action with an ActionDone callback and always returns true.
		final Action closeAction = new CallCheckSecurityAction(new GxIntHashtable(), null, true);
		
		closeAction.setCallback(new Action.ActionDone());
		ActionRunner.RunAction(closeAction);

		return true;        
	}
			
	public boolean DoLogin(String loginType)
	{
		// The loading screen is closed on both the exception path and the normal path.
		pushLoading();
		boolean result = false;	
	
		MergedEntity parms = getMergedContextEntity();
		ServiceHelper svc = (ServiceHelper)Services.HttpService;
	
		try
		{               
			serviceResponse = svc.runLoginAction(mActionDefinition,loginType,mSelectedEntity,parms, null);
		}
		catch (Exception ex)
		{
			ModalScreenHelper.CloseLoadingScreen();
			Done(false);
			return false;
		}
		ModalScreenHelper.CloseLoadingScreen();			
		
		// Success needs an empty LastError and a non-null response that reports ok.
		if (ServiceHelper.LastError.length() == 0 && serviceResponse != null && serviceResponse.getResponseOk())
		{
			GAMUtils.setToken(serviceResponse.getNodeData());    
			tokenSetted();
			result = true;
		}         
		else
		{
			if (serviceResponse != null && serviceResponse.getResponseGAMRedirect())
			{
				// A redirect opens the login browser and returns true without calling Done; this
				// action is passed along with it.
				GAMUtils.openLoginBrowser(serviceResponse.Redirect, this);                
				
				return true;
			}
			else
			{
				// The response messages are copied in; with no response, one generic text is
				// added.
				if (serviceResponse != null)
					Utils.copyVector(serviceResponse.getMessages(), mMessages, true);
				else
					mMessages.addElement(MyApplication.getString(162));
			}
		}        

		// On success mMessages stays empty, so no dialog appears.
		if (mMessages.size() > 0)
			pushErrorScreen();

		Done(result);
		
		return result;              
	}
	
	protected void tokenSetted()
	{
		// The screen closes only when no callback action exists or the callback has already
		// finished.
		if (mCallbackAction == null || mCallbackAction.isDone())
			doCloseCurrentScreen();
	}
	
	protected boolean doCloseCurrentScreen()
	{
		final Screen actualScreen = ParametersHelper.getContextScreen(mContextVariables);		
		// With no context screen the action fails at once.
		if (actualScreen == null)
		{
			Done(false);
			return false;
		}		
		
		ActionRunner.invokeLater(new Runnable()
		{			
			@Override
			public void run()
			{
				ParametersHelper.deleteContextScreen(mContextVariables);
		
				// Clearing the dirty flag before onClose keeps the close from being handled as
				// leaving unsaved changes.
				actualScreen.setDirty(false);
				if (actualScreen.isDisplayed())
				{
					LayoutController dataController = (LayoutController)mContextVariables.get(10100);
					if (dataController != null)
						dataController.disableCloseAction(); 
					
					actualScreen.onClose();              					
				}
				
				// Done(true) is reported even when the screen was no longer displayed.
				Done(true);
			}
		});	
		
		return true;
	}
	        
    public void processExternalResult(String data)
    {
		// GAMUtils fills mMessages and returns an error code that is logged. This relies on
		// mMessages having been created by DoApi.
		String errorCode = GAMUtils.processExternalResult(data, mMessages);
		
		if (mMessages.size()>0)
        {
			Services.Log.Error("EXT", "ERROR CODE: " + errorCode);
        	pushErrorScreen();
            Done(false);
        }	
		else
			Done(true);
    }            
	
	protected void pushErrorScreen()
	{
		ModalScreenHelper.PushDialogScreenOnUI(mMessages, null);
	}
	
	protected void doReturnToMain()
	{
		ActionRunner.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				ViewHelper.doReturnToMain(false);		
				
				Done(true);
			}
		});
	}
	
	protected void doReturnToPanel()
	{
		// An empty panel name fails at once without posting anything.
		final String gxObject = getParameterValue(0, "").toString();			
		
		if (Services.Strings.hasValue(gxObject))
		{
			ActionRunner.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{	
					ViewHelper.doReturnToPanel(gxObject);
					
					Done(true);
				}
			});
		}		
		else
			Done(false);
	}
	
	/**
	 * Runs the logout on a new instance; no InitAction call is made on it.
	 */
	public static void DoStaticLogout()
	{
		new ApiSDAction().DoLogout();
	}
}
