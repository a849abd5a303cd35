/*
 * Runs a subclass's action only after a session token exists, when the action requires one. Do
 * checks IsSecuredAction and the HTTP service token. Without a token it tries an anonymous login
 * when enabled, and otherwise launches the application's login object as a WorkWithAction whose
 * callback is this action.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

public abstract class SecuredAction extends Action {

	public SecuredAction(ActionDefinition definition, GxIntHashtable contextVariables, Entity entity) 
	{
		super(definition, contextVariables, entity);
	}

	/**
	 * Set when the login object is launched, so that if Do runs again still without a token it
	 * ends with Done(false) instead of opening the login again.
	 */
	protected boolean mSecurityChecked;

	protected abstract void	DoSecuredAction();

	public abstract boolean IsSecuredAction();

	protected final void Do()
	{
		ServiceHelper httpService = (ServiceHelper) Services.HttpService;
		String loginObject = MyApplication.getApp().getLoginObject();

		if (this.IsSecuredAction() && !Services.Strings.hasValue(httpService.getToken()))
		{
			if (mSecurityChecked)
			{
				Done(false);
			}
			else
			{
				boolean goodLogin = false;
				if (MyApplication.getApp().getEnableAnonymousUser()) {
					goodLogin = GAMUtils.anonymousLogin();
				}
				if (!goodLogin) 
				{
					ActionDefinition def = new ActionDefinition(null);
					def.setGxObject(loginObject);

					Action action = new WorkWithAction(this.mContextVariables, def, null);
					action.setCallback(this);

					mSecurityChecked = true;

					ActionRunner.RunAction(action);
				}
				else 
				{
					this.DoSecuredAction();
				}
			}
		}
		else
		{
			this.DoSecuredAction();
		}
	}
}
