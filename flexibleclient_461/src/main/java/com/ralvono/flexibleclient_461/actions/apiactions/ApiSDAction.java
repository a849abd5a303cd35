/*
 * Action for app-level flow, with constants for returning, cancelling, refreshing, saving, logging
 * in (also externally), logging out, exiting, going home and returning to a target. InitAction
 * takes the parameters, the server action definition and the entity data, and DoApi is the entry
 * point. The action keeps a ServiceResponse and a Vector of messages and offers login,
 * change-password and NA screens. DoStaticLogout allows a logout without an instance.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.services.ServiceResponse;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import java.util.Vector;

public class ApiSDAction extends ApiAction 
{
	/// API method constants.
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


	/**
	 * Declared to throw Exception, so every caller must catch it or pass it on.
	 */
	native public void InitAction(GxIntHashtable parms, ActionDefinition serverAction, Entity data) throws Exception;
	
	@Override
	native public boolean DoApi();
	
	native public void resetGAM();
	
	protected native boolean DoLogout();

	native public boolean CallLoginScreen();
	
	
	native public boolean CallChangePasswordScreen();

	native public boolean CallNAScreen();

	native public boolean DoLogin(String action);

	protected native boolean doCloseCurrentScreen();

	native public void processExternalResult(String loginToken);

	protected native void pushErrorScreen();

	@SuppressWarnings("unused")
	protected native void doReturnToMain() ;
	
	@SuppressWarnings("unused")
	protected native void doReturnToPanel() ;
		
	//Métodos estáticos para poder llamarlos desde otra clase
	static native public void DoStaticLogout();
}
