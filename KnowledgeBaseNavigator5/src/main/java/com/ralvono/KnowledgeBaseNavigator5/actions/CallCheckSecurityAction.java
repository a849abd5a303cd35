/*
 * Decides whether a login screen must be shown before the callback action can proceed, and closes
 * the given start screen once the user is through. Do skips login when it is not forced and the
 * callback is absent, unsecured, or a token already exists. Otherwise it tries an anonymous login
 * if allowed and falls back to running the login object, whose CloseStart callback completes this
 * action only when a token was obtained.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import net.rim.device.api.ui.Screen;

public class CallCheckSecurityAction extends Action
{
	private Screen mToClose;
	private boolean mForceLogin;

	public CallCheckSecurityAction(GxIntHashtable context, Screen toClose, boolean forceLogin)
	{
		super(null, context, null);
		mToClose = toClose;
		mForceLogin = forceLogin;
	}

	@Override
	public void Do()
	{
		boolean needsLogin = true;

		ServiceHelper helper = (ServiceHelper) Services.HttpService;
		String loginObject = MyApplication.getApp().getLoginObject();
		// Forcing a login has no effect when no login object is configured.
		mForceLogin = mForceLogin && Services.Strings.hasValue(loginObject);

		if ((!mForceLogin) && (mCallbackAction == null || !mCallbackAction.IsSecuredAction() || Services.Strings.hasValue(helper.getToken())))
			needsLogin = false;

		if (needsLogin)
		{
			if (!mForceLogin && MyApplication.getApp().getEnableAnonymousUser())
			{
				needsLogin = !GAMUtils.anonymousLogin();
			}

			if (needsLogin)
			{
				ActionDefinition definition = new ActionDefinition(null);
				definition.setGxObject(loginObject);
				WorkWithAction action = new WorkWithAction(mContextVariables, definition, null);

				// Done is deferred to CloseStart, which calls it only if the app is secure and a
				// token exists after the login screen.
				action.setCallback(new CloseStart());

				action.Do();
			}
			else //se loggueó con el usuario anónimo
			{
				closeStart();
				Done(true);
			}
		}
		else //Si tiene el token logueo el proceso sigue su curso.
		{
			closeStart();
			Done(true);
		}
	}

	protected void closeStart()
	{
		//closes and clears initial screen.
		if (mToClose != null)
		{
			// Closes the start screen on the event thread after a one-second delay, without
			// repeating, and only if it is still displayed.
			MyApplication.getInstance().invokeLater(new Runnable()
			{
				public void run()
				{
					if (mToClose.isDisplayed())
						mToClose.close();
				}
			}, 1000, false);
		}
	}

	class CloseStart extends Action
	{
		@Override
		public void Do()
		{
			CallCheckSecurityAction.this.closeStart();

			ServiceHelper helper = (ServiceHelper) Services.HttpService;
			if (MyApplication.getApp().isSecure() && Services.Strings.hasValue(helper.getToken()))
				CallCheckSecurityAction.this.Done(true);
		}
	}

}
