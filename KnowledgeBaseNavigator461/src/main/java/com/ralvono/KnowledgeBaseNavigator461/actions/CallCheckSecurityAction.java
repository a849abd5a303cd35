/*
 * Decides whether the user must log in before the chained action runs, and closes a start screen
 * when that step ends. Do forces a login only if a login object is configured. Otherwise it asks
 * for one when the callback action is secured and no token is held, first trying an anonymous
 * login if the application allows it. When login is needed, a work-with action for the login
 * object is opened with CloseStart as its callback. CloseStart closes the start screen and
 * completes this action only once a token exists.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import net.rim.device.api.ui.Screen;

public class CallCheckSecurityAction extends Action {

	private Screen mToClose;
	private boolean mForceLogin;
	
	public CallCheckSecurityAction(GxIntHashtable contextVariables, Screen toClose, boolean forceLogin) {
		super(null, contextVariables, null);
		mToClose = toClose;
		mForceLogin = forceLogin;
	}

	public void Do() {
		ServiceHelper serviceHelper = (ServiceHelper) Services.HttpService;
		String loginObject = MyApplication.getApp().getLoginObject();
		// A forced login is dropped when no login object name is configured, because there would
		// be no screen to open.
		mForceLogin = mForceLogin && Services.Strings.hasValue(loginObject);
		
		if (mForceLogin || ((mCallbackAction != null) && mCallbackAction.IsSecuredAction() && !Services.Strings.hasValue(serviceHelper.getToken())))		{
			boolean doPerformWWAction = true;
			//Try to use anonymous
			if (!mForceLogin && MyApplication.getApp().getEnableAnonymousUser()) {
				// Only for an unforced login. When anonymousLogin returns false, the branch below
				// closes the start screen and finishes without showing the login screen.
				doPerformWWAction = GAMUtils.anonymousLogin();	
			}
			
			if (doPerformWWAction) {				
				ActionDefinition actDef = new ActionDefinition(null);				
				actDef.setGxObject(loginObject);
				
				// The definition has no parameters and only the login object's name, so the login
				// screen opens with the current context alone.
				WorkWithAction wwAction = new WorkWithAction(mContextVariables, actDef, null);
				wwAction.setCallback(new CloseStart());
				wwAction.Do();
			}
			else {
				//Close Start
				closeStart();
				Done(true);				
			}							
		}
		else {
			//Close Start
			closeStart();
			Done(true);											
		}
	}
	
	protected void closeStart()
	{
		if (mToClose != null)
		{
			// The close is posted through invokeLater with 1000 and false, so it runs once after a
			// delay. isDisplayed is checked at that point because the screen may already have
			// gone.
			MyApplication.getInstance().invokeLater(new Runnable() {
				public void run() {
					if (mToClose.isDisplayed())
						mToClose.close();
				}
				
			}, 1000, false);
		}
	}
	
	class CloseStart extends Action
	{
		@Override
		public void Do() {
			//Close Start
			CallCheckSecurityAction.this.closeStart();
			ServiceHelper serviceHelper = (ServiceHelper) Services.HttpService;
			// Done is called only for a secure application that now holds a token. Otherwise the
			// start screen still closes, but this action never reports completion.
			if (MyApplication.getApp().isSecure() && Services.Strings.hasValue(serviceHelper.getToken())) {
				CallCheckSecurityAction.this.Done(true);				
			}
		}		
	}

	@Override
	public boolean catchOnActivityResult() {
		return false;
	}

	@Override
	public boolean Undo() {
		return false;
	}
	
}
