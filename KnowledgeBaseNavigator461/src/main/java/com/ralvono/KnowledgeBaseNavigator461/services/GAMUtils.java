/*
 * Manages the login tokens used by the HTTP service, keeping the access token, refresh token and
 * user GUID both on the ServiceHelper behind Services.HttpService and in NavigatorSettings, and
 * clearing them on logout. processExternalResult turns a login redirect query string into stored
 * tokens or error data. checkGAMErrors reacts to a server error code by refreshing the token,
 * logging in anonymously or reporting that the error stands. Logins answered with a redirect open
 * a login screen through openLoginBrowser. Methods that use the HTTP service cast
 * Services.HttpService to ServiceHelper, so that service has to be a ServiceHelper.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.InstanceProperties;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.NavigatorSettings;

import java.io.IOException;
import java.util.Vector;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.Menu;

public class GAMUtils 
{
	/**
	 * Keys shared by login responses, redirect query strings and NavigatorSettings entries.
	 */
	public static final String ACCESS_TOKEN = "access_token";
	public static final String ACCESS_TOKEN_REFRESH = "refresh_token";
	public static final String ACCESS_USER_GUID = "user_guid";
	public static final String ERROR_CODE = "error_code";
	
	/**
	 * Error codes compared as strings with the error_code value; only NEEDS_TOKEN and
	 * TOKEN_EXPIRED change behavior in this class.
	 */
	public static final String NEEDS_TOKEN = "0";
	public static final String UNKNOWN_ERROR = "21";
	public static final String TOKEN_EXPIRED = "103";
	public static final String NOT_AUTHORIZED = "139";
	public static final String PASSWORD_CHANGE = "23";
	public static final String PASSWORD_EXPIRED = "24";
	public static final String USER_MISSING_DATA = "161";
	
	/**
	 * Grant types passed to runLoginAction; ACCESS_TOKEN_ANONYMOUS is the settings key that flags
	 * an anonymous token.
	 */
	public static final String LOGIN_PASSWORD = "password";
	public static final String LOGIN_REFRESH = "refresh_token";
	public static final String LOGIN_ANONYMOUS = "device";
	public static final String ACCESS_TOKEN_ANONYMOUS = "anonymous_token";
	
	public static final String LOGOUT_PROC = "GAMSDLogout";
	
	public static void addLogoutMenu(Menu menu, InstanceProperties properties)
	{
		// The logout item is added only when properties exist, the app is secure, the instance
		// asks for the button and a non-anonymous token is held; otherwise the menu is left as it
		// was.
		if (properties != null)
		{
			boolean showLogoutButton = properties.showLogoutButton();
		
			if (MyApplication.getApp().isSecure() && showLogoutButton)
			{
				ServiceHelper serviceHelper = (ServiceHelper)Services.HttpService;
				if (serviceHelper.getToken() != null && !serviceHelper.isAnonymousToken())
				{
					// RIM MenuItem with ordinal 1101 and priority 10 whose run calls
					// MyApplication.doLogout.
					menu.add(new MenuItem(MyApplication.getString(152), 1101, 10) {	public void run() { MyApplication.doLogout(); }});
				}
			}
		}
	}
	
	public static String getAccessToken()
	{
		return NavigatorSettings.getSetting(ACCESS_TOKEN);
	}
	
	public static String getAccessTokenRefresh()
	{
		return NavigatorSettings.getSetting(ACCESS_TOKEN_REFRESH);
	}
	
	public static String getAccessUserGUID()
	{
		return NavigatorSettings.getSetting(ACCESS_USER_GUID);
	}
	
	public static void clearGAMToken()
	{
		ServiceHelper serviceHelper = (ServiceHelper)Services.HttpService;
		
		// The in-memory token and the GAM cookies are cleared first, then the three stored
		// settings are blanked, so the getters above return an empty string afterwards.
		serviceHelper.setToken(null, null, null);	
		serviceHelper.removeGAMCookies();
		
		NavigatorSettings.saveSetting(ACCESS_TOKEN, "");
		NavigatorSettings.saveSetting(ACCESS_TOKEN_REFRESH, "");
		NavigatorSettings.saveSetting(ACCESS_USER_GUID, "");
	}
	
	public static void setToken(INodeObject response)
	{
		// Pulls the three token fields from a login response node and hands them to the private
		// overload.
		String accessToken = response.getString(ACCESS_TOKEN);
		String accessTokenRefresh = response.getString(ACCESS_TOKEN_REFRESH);
		String accessUserGUID = response.getString(ACCESS_USER_GUID);		
		setToken(accessToken, accessTokenRefresh, accessUserGUID);
	}
	
	private static void setToken(String accessToken, String accessTokenRefresh, String accessUserGUID)
	{
		ServiceHelper serviceHelper = (ServiceHelper)Services.HttpService;
		
		serviceHelper.setToken(accessToken, accessTokenRefresh, accessUserGUID);
		
		// The GUID read here is the one saved by an earlier call, because the settings are only
		// written below. If it had a value and the new GUID is null or different, the memory cache
		// is cleared. Example: stored "A" and new "B" clears it; a stored empty value never does.
		String previousGUID = getAccessUserGUID();
		if(Services.Strings.hasValue(previousGUID) && 
				(accessUserGUID == null || !previousGUID.equals(accessUserGUID))) {
			callCacheClear();
		}

		//Handle GAM tokens
		if(accessToken == null){
			NavigatorSettings.saveSetting(ACCESS_TOKEN, "");
		}else{
			NavigatorSettings.saveSetting(ACCESS_TOKEN, accessToken);
		}
		if(accessTokenRefresh == null){
			NavigatorSettings.saveSetting(ACCESS_TOKEN_REFRESH, "");
		}else{
			NavigatorSettings.saveSetting(ACCESS_TOKEN_REFRESH, accessTokenRefresh);
		}
		if(accessUserGUID == null){
			NavigatorSettings.saveSetting(ACCESS_USER_GUID, "");
		}else{
			NavigatorSettings.saveSetting(ACCESS_USER_GUID, accessUserGUID);
		}
		
		//When there is a login, is no longer an anonymous token
		setAnonymousToken(false);
	}
	
	private static void setAnonymousToken(boolean isAnonymous)
	{
		ServiceHelper serviceHelper = (ServiceHelper)Services.HttpService;		
		serviceHelper.setAnonymousToken(isAnonymous);
		
		// The flag is saved as "true" or as an empty string, matching the flag set on
		// ServiceHelper.
		if (isAnonymous)
			NavigatorSettings.saveSetting(ACCESS_TOKEN_ANONYMOUS, "true");
		else
			NavigatorSettings.saveSetting(ACCESS_TOKEN_ANONYMOUS, "");
	}
	
	private static void callCacheClear()
	{
		MyApplication.getInstance().clearMemoryCache();
	}
	
	/**
	 * Everything after the first '?' (the whole string if there is none) is split on '&' and '='.
	 * Without error_code anywhere in it, the token fields are stored and null is returned. With
	 * it, the error code is returned and each error_message value is added to errorMessages.
	 * Example: "x?access_token=T&user_guid=G" stores T, an empty refresh token and G.
	 */
	public static String processExternalResult(String qs, Vector errorMessages)
	{
		//Actual value after '?'
		qs = qs.substring(qs.indexOf("?") + 1);
		
		//If it doesn't have error_code, it means it's a successfully login
		if (qs.indexOf(ERROR_CODE) == -1)
		{
			String errorCode = null;
			String accessToken = null;
			String accessTokenRefresh = null;
			String accessUserGUID = null;	
		
			String[] parameters = Services.Strings.split(qs, '&');
			
			for (int i = 0; i < parameters.length; i++)
			{
				String[] parValue = Services.Strings.split(parameters[i], '=');
				
				// Keys match ignoring case; a key with no '=' gets an empty value, and unknown
				// keys are skipped.
				if (parValue[0].equalsIgnoreCase(ACCESS_TOKEN))
					accessToken = parValue.length > 1 ? parValue[1] : "";
				else if (parValue[0].equalsIgnoreCase(ACCESS_TOKEN_REFRESH))
					accessTokenRefresh = parValue.length > 1 ? parValue[1] : "";
				else if (parValue[0].equalsIgnoreCase(ACCESS_USER_GUID))
					accessUserGUID = parValue.length > 1 ? parValue[1] : "";
			}
			
			// Fields absent from the query stay null and are saved as empty; the cache is cleared
			// if the user GUID changed.
			setToken(accessToken, accessTokenRefresh, accessUserGUID);
			return errorCode;
		}
		else
		{
			String errorCode = null;
			
			String[] parameters = Services.Strings.split(qs, '&');
			
			for (int i = 0; i < parameters.length; i++)
			{					
				String[] parValue = Services.Strings.split(parameters[i], '=');
				
				if (parValue[0].equalsIgnoreCase(ERROR_CODE))
				{
					errorCode = parValue[1];
				}
				else if (parValue[0].equalsIgnoreCase("error_message"))
				{
					errorMessages.addElement(parValue[1]);
				}			
			}
			
			//No parameters at all: add a generic message
			if (parameters.length == 0)
			{
				errorMessages.addElement(MyApplication.getString(162));
			}
			
			// An error_code sent without any error_message leaves errorMessages unchanged.
			return errorCode;
		}
	}
	
	/**
	 * Returns true when the error still stands and false when there is none or it was handled.
	 * TOKEN_EXPIRED with a stored refresh token tries refreshLogin; NEEDS_TOKEN with anonymous
	 * users enabled tries anonymousLogin. Any other non-empty code returns true, as does
	 * TOKEN_EXPIRED with no refresh token saved.
	 */
	public static boolean checkGAMErrors(String errorCode)
	{
		//If there is an error, returns true ...
		if (!Services.Strings.hasValue(errorCode))
			return false;
		
		String accessTokenRefresh = getAccessTokenRefresh();
		
		//If the token expired and you have a refresh token, try refresh it
		if (errorCode.equals(TOKEN_EXPIRED) && Services.Strings.hasValue(accessTokenRefresh))
		{			
			return refreshLogin(accessTokenRefresh);
		}
		
		//Try anonymous login
		if (errorCode.equals(NEEDS_TOKEN) && MyApplication.getApp().getEnableAnonymousUser())
		{
			return anonymousLogin();
		}

		return true;
	}
	
	/**
	 * Requests a token with the device grant. Success needs LastError to be empty and an OK
	 * response; the token is then stored and marked anonymous. A GAM redirect opens the login
	 * browser and also returns false; an IOException or any other result returns true.
	 */
	public static boolean anonymousLogin()
	{
		ServiceHelper serviceHelper = (ServiceHelper)Services.HttpService;
		
		ServiceResponse response = null;

		try
		{
			response = serviceHelper.runLoginAction(null, LOGIN_ANONYMOUS, null, null, null);
		}
		catch (IOException e)
		{
			Services.Log.debug("Could not call ANONYMOUS login.");
			return true;
		}

		if(ServiceHelper.LastError.length() == 0 && response != null && response.getResponseOk())
		{
			setToken(response.getNodeData());
			
			// Has to follow setToken, which resets the anonymous flag to false.
			setAnonymousToken(true);
			return false;
		}
		else if (response != null && response.getResponseGAMRedirect())
		{
			openLoginBrowser(response.Redirect, null);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same flow as anonymousLogin but with the refresh grant and the stored refresh token; the new
	 * token is not marked anonymous.
	 */
	private static boolean refreshLogin(String accessTokenRefresh)
	{
		ServiceHelper serviceHelper = (ServiceHelper)Services.HttpService;
		
		ServiceResponse response = null;

		try
		{
			response = serviceHelper.runLoginAction(null, LOGIN_REFRESH, null, null, accessTokenRefresh);
		}
		catch (IOException e)
		{
			Services.Log.debug("Could not call login refresh.");
			return true;
		}

		if(ServiceHelper.LastError.length() == 0 && response != null && response.getResponseOk())
		{
			setToken(response.getNodeData());

			return false;
		}
		else if (response != null && response.getResponseGAMRedirect())
		{
			openLoginBrowser(response.Redirect, null);
			return false;
		}
		
		return true;
	}
	
	public static void openLoginBrowser(final String url, final ApiSDAction apiSDAction)
	{
		// Builds and pushes the external login screen later through ActionRunner.invokeLater, not
		// during the calling method.
		ActionRunner.invokeLater(new Runnable()
		{
			public void run()
			{
				Screen customScreen = MyApplication.getInstance().getControlsFactory().createLoginExternalContentManager(url, apiSDAction);
				MyApplication.getInstance().pushScreen(customScreen);
			}
		});
	}
}
