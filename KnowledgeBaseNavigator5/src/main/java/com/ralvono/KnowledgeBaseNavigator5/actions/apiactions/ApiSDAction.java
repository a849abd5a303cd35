/*
 * Carries out the built-in session and navigation methods: closing the current screen, refresh,
 * save, password or external login, logout, exit, going home and returning to a named panel. Some
 * branches call Done before DoApi returns, while others hand completion to a later UI runnable,
 * the layout controller or the login browser. mMessages gathers server messages for an error
 * dialog, and serviceResponse keeps the latest login response. processExternalResult finishes an
 * external login from its result string.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.actions.Action;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.actions.CallCheckSecurityAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.CallProcedureAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.actions.WorkWithAction;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.BaseController;
import com.ralvono.KnowledgeBaseNavigator5.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

import net.rim.device.api.ui.Screen;

public class ApiSDAction extends ApiAction 
{
	private ServiceResponse serviceResponse;
	private Vector mMessages;
	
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
	
	@Override
	public void InitAction(GxIntHashtable pContextVariables,ActionDefinition pActionDefinition, Entity pEntity) throws Exception
	{
		super.InitAction(pContextVariables, pActionDefinition, pEntity);
	}

	public boolean DoApi() 
	{
		// Reset on every call, so messages from an earlier login are never shown again.
		mMessages = new Vector();		
		final LayoutController dataController = getLayoutController();
		
		if( mMethod.equalsIgnoreCase(RETURN) || mMethod.equalsIgnoreCase(CANCEL) )
		{
			return doCloseCurrentScreen();
		} 
		else if(mMethod.equalsIgnoreCase(REFRESH)) 
		{				
			// This action is passed to the controller and Done is not called here.
			dataController.refreshData(this);
		} 
		else if (mMethod.equalsIgnoreCase(SAVE)) 
		{	
			// Saving is deferred to a later runnable on the action queue.
			ActionRunner.invokeLater(new Runnable() {
				public void run(){
					dataController.saveData(ApiSDAction.this);
				}
			});	
		} 
		else if (mMethod.equalsIgnoreCase(LOGIN_EXTERNAL)) 
		{				
			// A null login event selects the external login path.
			return DoLogin(null);
		} 
		else if (mMethod.equalsIgnoreCase(LOGIN)) 
		{				
			return DoLogin(GAMUtils.LOGIN_PASSWORD);
		} 
		else if(mMethod.equalsIgnoreCase(LOGOUT))
		{
			DoLogout();
			Done(true);
			return false;
		}
		else if(mMethod.equalsIgnoreCase(EXIT))
		{
			ApiInterop.doExit();
			Done(true);
			return false;
		}
		else if(mMethod.equalsIgnoreCase(GO_HOME))
		{
			doReturnToMain();
			return true;
		}
		else if(mMethod.equalsIgnoreCase(RETURN_TO))
		{
			doReturnToPanel();
			return true;
		}
		else 
		{
			Done(true);
			return false;
		}
		// Reached only by refresh and save, whose completion happens elsewhere.
		return true;

	}	
	
	public void resetGAM()
	{
		// The memory cache is cleared before the GAM token, so no cached data outlives the
		// session.
		MyApplication.getInstance().clearMemoryCache();
	
		GAMUtils.clearGAMToken();
	}	

	protected boolean DoLogout()
	{
		resetGAM();
		// Builds a procedure call to GAMUtils.LOGOUT_PROC with object type 1 and runs it in batch
		// mode; the result is whatever isDone reports after Do.
		ActionDefinition logoutAction = new ActionDefinition(null);
		
		logoutAction.setGxObject(GAMUtils.LOGOUT_PROC);
		logoutAction.setGxObjectType((short) 1);
		
		CallProcedureAction callLogout =  new CallProcedureAction(mContextVariables, logoutAction, mSelectedEntity);
		callLogout.setBatch();
		callLogout.Do();
		return callLogout.isDone();
	}
	
	
	public boolean CallLoginScreen(){
		// The security check runs with an empty context and a plain ActionDone callback.
		Action loginAction = new CallCheckSecurityAction(new GxIntHashtable(),null,true);
		loginAction.setCallback(new Action.ActionDone());
		ActionRunner.RunAction(loginAction);		
		
		return true;
	}
	
	
	public boolean CallChangePasswordScreen()
	{
		// Returns false when the app defines no change-password object, and DoLogin then treats
		// the error as a failure.
		if(Services.Strings.hasValue(MyApplication.getApp().getChangePassObject()))
		{
			ActionDefinition changePassAction = new ActionDefinition(null);		
			changePassAction.setGxObject(MyApplication.getApp().getChangePassObject());
			// Object type 4 is the same type that CallNAScreen uses to open its panel through
			// WorkWithAction.
			changePassAction.setGxObjectType((short) 4);

			Action workWithChangePass = new WorkWithAction(mContextVariables, changePassAction, mSelectedEntity);
			workWithChangePass.setCallback(new Action.ActionDone());
			ActionRunner.RunAction(workWithChangePass);
			return true;
		}
		
		return false;
	}	
	
	public boolean CallNAScreen(){
		ActionDefinition NA = new ActionDefinition(null);
		NA.setGxObject(MyApplication.getApp().getNotAuthorizedObject());
		NA.setGxObjectType((short) 4);
		
		Action workWithNA = new WorkWithAction(mContextVariables, NA, mSelectedEntity);
		workWithNA.setCallback(new Action.ActionDone());
		ActionRunner.RunAction(workWithNA);
		return true;		
	}	
	
	public boolean DoLogin(String LoginEvent)
	{
		boolean retorno = false;		
		// The loading indicator covers the service call and is closed on both the exception path
		// and the normal path.
		pushLoading();

		MergedEntity pMergedEntity = getMergedContextEntity();

		// Run API action
		ServiceHelper apiCallAct = (ServiceHelper)Services.HttpService;
		try{
			serviceResponse = apiCallAct.runLoginAction(
					mActionDefinition,
					LoginEvent,
					mSelectedEntity,
					pMergedEntity,
					null);
			// A null error code becomes "", so the equalsIgnoreCase checks below cannot throw on
			// it.
			if(serviceResponse.ErrorCode == null){
				serviceResponse.ErrorCode = "";
			}			
		}catch(Exception e)
		{
			closeLoading();
			setAPIReturnedValue("false");
			Done(false);
			return false;
		}	

		closeLoading();

		// Success needs an empty ServiceHelper.LastError, a response and an ok flag; the token is
		// then taken from the response node data.
		if( ServiceHelper.LastError.length() == 0 && serviceResponse != null && serviceResponse.getResponseOk())
		{
			GAMUtils.setToken(serviceResponse.getNodeData());
			retorno = true;
		}
		else
		{
			// A GAM redirect opens the login browser with this action and returns true without
			// calling Done, so completion is left to that flow.
			if( serviceResponse.getResponseGAMRedirect())
			{	
				retorno  = true;
				GAMUtils.openLoginBrowser(serviceResponse.Redirect,this);
				return retorno;
			} 
			
			else if((serviceResponse.ErrorCode.equalsIgnoreCase(GAMUtils.PASSWORD_CHANGE) || serviceResponse.ErrorCode.equalsIgnoreCase(GAMUtils.PASSWORD_EXPIRED)) && CallChangePasswordScreen())
			{
				retorno = true;
			} 
			else{
				// The server messages are copied only on this failure branch, so the error dialog
				// below appears only for failures.
				Utils.copyVector(serviceResponse.getMessages(),mMessages,true);
			}
		}	

		if(mMessages.size()>0)
		{
			pushErrorScreen();
		}		

		if(retorno)
		{				
			setAPIReturnedValue("true");
		}
		else {
			setAPIReturnedValue("false");
		}	

		Done(retorno);
		return retorno;
	}

	protected boolean doCloseCurrentScreen() 
	{
		// The screen to close is read from the context variables; without one the action fails at
		// once.
		final Screen actualScreen = ParametersHelper.getContextScreen(mContextVariables);

		if (actualScreen == null) {
			Done(false);
			return false;
		}

		ActionRunner.invokeLater(new Runnable() {
			public void run()
			{
				// Clearing the dirty flag keeps onClose from treating the screen as having unsaved
				// changes.
				ParametersHelper.deleteContextScreen(mContextVariables);
				
				actualScreen.setDirty(false);
				
				if(actualScreen.isDisplayed()){
					BaseController controller = getLayoutController();
					// The controller's own close handling is switched off before the screen closes
					// itself.
					if(controller != null) controller.disableCloseAction();
					actualScreen.onClose();					
				}					
			
				Done(true);
				
			}
		});
		return true;
	}

	public void processExternalResult(String result)
	{
		// An empty result counts as a failed external login.
		if(!Services.Strings.hasValue(result)){
			setAPIReturnedValue("false");
			Done(false);		
		}
		else
		{		
			// GAMUtils fills mMessages, and any message at all means failure, whatever the
			// returned code is.
			String errorCode = GAMUtils.processExternalResult(result, mMessages);
			
			if(mMessages.size()>0){
				Services.Log.Error("EXT","ERROR CODE: "+errorCode);
				pushErrorScreen();
				setAPIReturnedValue("false");
				Done(false);
			}	
			else 
			{
				setAPIReturnedValue("true");
				Done(true);
			}	
		}
	}
	
	protected  void pushErrorScreen() 
	{
		// Shows every collected message in one dialog pushed on the UI thread.
		ModalScreenHelper.PushDialogScreenOnUI(mMessages,null);
	}
	
	protected void doReturnToMain()
	{
		ActionRunner.invokeLater(new Runnable() {
			public void run(){
				ViewHelper.doReturnToMain(false);
				Done(true);
			}
		});
	}
	
	protected void doReturnToPanel() 
	{
		// An empty panel name fails at once without touching the UI.
		final String gxObject =  getParameterValue(0, "").toString();
		if(Services.Strings.hasValue(gxObject))
		{
			ActionRunner.invokeLater(new Runnable() {
				public void run(){
					ViewHelper.doReturnToPanel(gxObject);
					Done(true);
				}
			});			
		}
		else Done(false);
	}	
	
	public static void DoStaticLogout(){
		// The new instance never goes through InitAction, so the logout procedure gets that
		// instance's uninitialized context fields.
		new ApiSDAction().DoLogout();
	}

}
