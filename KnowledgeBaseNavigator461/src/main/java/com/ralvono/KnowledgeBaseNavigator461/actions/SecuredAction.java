/*
 * Runs an action's work behind a login check: Do is final and dispatches to the subclass's
 * DoSecuredAction. When IsSecuredAction is true and the HTTP service holds no token, it may first
 * run the application's login object as a WorkWithAction, with this action as its callback;
 * otherwise the work runs at once.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

public abstract class SecuredAction extends Action
{
	public SecuredAction(ActionDefinition action, GxIntHashtable context, Entity bookentity)
	{
		super(action, context, bookentity);
	}
	
	public abstract boolean IsSecuredAction();
	
	protected abstract void DoSecuredAction();
	
	@Override
	protected final void Do()
	{
		ServiceHelper serviceHelper = (ServiceHelper)Services.HttpService;		
		String loginObj = MyApplication.getApp().getLoginObject();
		
		// Si la accion requiere seguridad y no hay token, se ejecuta el login antes.
		if (IsSecuredAction() && !Services.Strings.hasValue(serviceHelper.getToken()))
		{					
			// True means the login object is run first, and false runs the work immediately
			// without it; with anonymous users enabled it takes GAMUtils.anonymousLogin's result,
			// otherwise it is set to true.
			boolean processAnyway;
			
			if(MyApplication.getApp().getEnableAnonymousUser())
				//Login como usuario anonimo
				processAnyway = GAMUtils.anonymousLogin();
			else 
				processAnyway = true;
		
				if(processAnyway)
				{
					ActionDefinition act = new ActionDefinition(null);
					act.setGxObject(loginObj);					
					
					//al terminar recien ejecuto la accion
 					WorkWithAction secAction = new WorkWithAction(mContextVariables,act, null);
					secAction.setCallback(this);
					ActionRunner.RunAction(secAction);
				}
				else 
					DoSecuredAction(); 
		}
		else 
		{	
			DoSecuredAction();
		}
	}
}
