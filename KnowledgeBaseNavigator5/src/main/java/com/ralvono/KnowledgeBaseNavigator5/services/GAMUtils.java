/*
 * Keeps the login tokens (access token, refresh token and user GUID) in two places at once: the
 * ServiceHelper behind Services.HttpService and the persisted NavigatorSettings. setToken and
 * clearGAMToken update both together. processExternalResult reads tokens or an error from a login
 * redirect URL. checkGAMErrors maps a server error code to a RESULT_* value, first retrying
 * through a refresh or anonymous login where it can. Redirected logins open a login screen through
 * openLoginBrowser.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.InstanceProperties;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.NavigatorSettings;

import java.io.IOException;
import java.util.Vector;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.Menu;

public class GAMUtils {
	/**
	 * Result codes returned by checkGAMErrors to tell the caller what to do next.
	 */
	public static final short RESULT_CONTIUNUE = 0;
	public static final short RESULT_LOGIN = 1;
	public static final short RESULT_NA = 2;
	public static final short RESULT_CHANGE_PW = 3;
	public static final short RESULT_RELOAD_DATA_AND_CONTINUE = 4;
	

	/**
	 * Used as settings keys, as field names in login response nodes, and as parameter names in
	 * redirect URLs.
	 */
	public static final String ACCESS_TOKEN = "access_token";
	public static final String ACCESS_TOKEN_REFRESH = "refresh_token";
	public static final String ACCESS_USER_GUID = "user_guid";
	static final private String ERROR_CODE = "error_code";


	/**
	 * Server error codes compared in checkGAMErrors.
	 */
	public static final String NEEDS_TOKEN = "0";
	static final private String TOKEN_EXPIRED = "103";
	static final private String NOT_AUTHORIZED = "139";
	public static final String PASSWORD_CHANGE = "23";
	public static final String PASSWORD_EXPIRED = "24";

	/**
	 * Login types passed to runLoginAction. LOGIN_REFRESH has the same text as
	 * ACCESS_TOKEN_REFRESH but is used as a login type, not as a key.
	 */
	public static final String LOGIN_PASSWORD = "password";
	private static final String LOGIN_REFRESH = "refresh_token";
	private static final String LOGIN_ANONYMOUS = "device";
	/**
	 * Settings key that holds "true" for an anonymous token and "" otherwise.
	 */
	private static final String ACCESS_TOKEN_ANONYMOUS = "anonymous_token";


	public static final String LOGOUT_PROC = "GAMSDLogout";	
	
	
	/**
	 * The logout item is added only when all four hold: props is non-null, the app is secure,
	 * props asks for the button, and the helper holds a token that is not anonymous.
	 */
	public static void addLogoutMenu(Menu menu, InstanceProperties props)
	{
		if (props == null)
			return;

		boolean showLogoutButton = props.showLogoutButton();
		
		if (MyApplication.getApp().isSecure() && showLogoutButton) {
			
			ServiceHelper helper = (ServiceHelper) Services.HttpService;
			if (helper.getToken() != null && !helper.isAnonymousToken()) {
				MenuItem logoutMenuItem = new MenuItem(MyApplication.getString(AppStringsResource.GXM_logout), 1101, 10) {
					public void run() {
						MyApplication.doLogout();
					}
				};
				menu.add(logoutMenuItem);
			}
		}
	}
	
	
	
	/**
	 * These getters read the persisted settings, not the helper's in-memory token.
	 */
	public static String getAccessToken() {
		return NavigatorSettings.getSetting(ACCESS_TOKEN);
	}
	public static String getAccessTokenRefresh() {
		return NavigatorSettings.getSetting(ACCESS_TOKEN_REFRESH);
	}
	public static String getAccessUserGUID() {
		return NavigatorSettings.getSetting(ACCESS_USER_GUID);
	}
	
	/**
	 * Empties the token in the helper, removes the GAM cookies and blanks the three stored
	 * settings.
	 */
	public static void clearGAMToken() {
		ServiceHelper helper = (ServiceHelper) Services.HttpService;
		helper.setToken(null, null, null);
		helper.removeGAMCookies();
		NavigatorSettings.saveSetting(ACCESS_TOKEN, "");
		NavigatorSettings.saveSetting(ACCESS_TOKEN_REFRESH, "");
		NavigatorSettings.saveSetting(ACCESS_USER_GUID, "");
	}
	public static void setToken(INodeObject node) {
		String token = node.getString(ACCESS_TOKEN);
		String refToken = node.getString(ACCESS_TOKEN_REFRESH);
		String userGUID = node.getString(ACCESS_USER_GUID);
		GAMUtils.setToken(token, refToken, userGUID);
	}

	/**
	 * The previous GUID must be read before the settings are overwritten so a change of user can
	 * be detected. For example, stored "A" and new "B" clears the memory cache, while an empty
	 * stored value never does. A null argument is stored as "". The token ends up marked
	 * non-anonymous, so anonymousLogin has to set the flag again afterwards.
	 */
	private static void setToken(String token, String refresh_token, String userGUID) {
		ServiceHelper helper = (ServiceHelper) Services.HttpService;
		helper.setToken(token, refresh_token, userGUID);
		
		String previousGUID = getAccessUserGUID();
		// If we have a previous guid that is not equal to the actual one, the memory cache must be cleared.
		if (Services.Strings.hasValue(previousGUID) && (userGUID == null || !previousGUID.equals(userGUID)))
			callCacheClear();
		
		if (token == null)
			NavigatorSettings.saveSetting(ACCESS_TOKEN, "");
		else 
			NavigatorSettings.saveSetting(ACCESS_TOKEN, token);
		
		if (refresh_token == null)
			NavigatorSettings.saveSetting(ACCESS_TOKEN_REFRESH, "");
		else 
			NavigatorSettings.saveSetting(ACCESS_TOKEN_REFRESH, refresh_token);
		
		if (userGUID == null)
			NavigatorSettings.saveSetting(ACCESS_USER_GUID, "");
		else 
			NavigatorSettings.saveSetting(ACCESS_USER_GUID, userGUID);

		GAMUtils.setAnonymousToken(false);
	}
	
	private static void setAnonymousToken(boolean isAnonymousToken) {
		((ServiceHelper)Services.HttpService).setAnonymousToken(isAnonymousToken);
		if (isAnonymousToken)
			NavigatorSettings.saveSetting(ACCESS_TOKEN_ANONYMOUS, "true");
		else
			NavigatorSettings.saveSetting(ACCESS_TOKEN_ANONYMOUS, "");
	}
	
	private static void callCacheClear() {
		MyApplication.getInstance().clearMemoryCache();
	}
	
	public static String processExternalResult(String sURL, Vector eventMessages)
	{
		String errorCode = null;
		// Takes the text after the first '?'. With no '?', indexOf gives -1, and -1 + 1 = 0, so
		// the whole string is used.
		String query = sURL.substring(sURL.indexOf("?") + 1);
		String[] pairs;
		String token = null;
		String refToken = null;
		String userGUID = null;
		
		// Tests for "error_code" as a substring anywhere in the query, not as an exact parameter
		// name.
		if (query.indexOf(ERROR_CODE) == -1)
		{
			// A known key with no '=' gives "", and an absent key stays null. setToken runs even
			// when no key matched, which blanks the stored tokens. For example,
			// "x?access_token=abc&user_guid=u1" stores token "abc", refresh token "" and GUID
			// "u1".
			pairs = Services.Strings.split(query, '&');
			for (int k = 0; k < pairs.length; k++)
			{
				String[] pair = Services.Strings.split(pairs[k], '=');
				if (pair[0].equalsIgnoreCase(ACCESS_TOKEN)) {
					token = (pair.length >1)?pair[1]:"";
				}
				else if (pair[0].equalsIgnoreCase(ACCESS_TOKEN_REFRESH)) {
					refToken = (pair.length >1)?pair[1]:"";
				}
				else if (pair[0].equalsIgnoreCase(ACCESS_USER_GUID)) {
					userGUID = (pair.length >1)?pair[1]:"";
				}

			}
			
			setToken(token, refToken, userGUID);
		} else 
		{
			// Keeps the error_code value as the return value and appends every error_message value
			// to eventMessages.
			pairs = Services.Strings.split(query, '&');
			for (int k = 0; k < pairs.length; k++)
			{
				String[] pair = Services.Strings.split(pairs[k], '=');
				if (pair[0].equalsIgnoreCase(ERROR_CODE))
					errorCode = pair[1];
				else if (pair[0].equalsIgnoreCase("error_message"))
					eventMessages.addElement(pair[1]);
			}
			// When the split gives no pairs, a generic unknown-login-error message is added
			// instead.
			if (pairs.length == 0)
				eventMessages.addElement(MyApplication.getString(AppStringsResource.GXM_ERROR_LOGIN_UNKNOWN));
		}
		
		// Null on the success branch, and also when no error_code pair was found.
		return errorCode;
	}
	
	
	/**
	 * An empty code returns RESULT_CONTIUNUE. TOKEN_EXPIRED with a stored refresh token tries
	 * refreshLogin, and NEEDS_TOKEN with anonymous users enabled tries anonymousLogin. When either
	 * succeeds (a browser redirect counts as success), the messages are cleared and
	 * RESULT_RELOAD_DATA_AND_CONTINUE is returned. Every failed or unmatched case falls through to
	 * RESULT_LOGIN. For example, "103" with no refresh token gives RESULT_LOGIN.
	 */
	public static short checkGAMErrors(String errorCode, Vector eventMessages) {
		
        if (Services.Strings.hasValue(errorCode)) {
			// Despite its name, this holds the stored refresh token.
			String accessToken = getAccessTokenRefresh();
			if (errorCode .equals(TOKEN_EXPIRED) && Services.Strings.hasValue(accessToken))
			{
				if (refreshLogin(accessToken))
				{
					eventMessages.removeAllElements();
					return RESULT_RELOAD_DATA_AND_CONTINUE;
				}
				
			}else if (errorCode .equals(NEEDS_TOKEN) && MyApplication.getApp().getEnableAnonymousUser())
			{
				if (anonymousLogin())
				{
					eventMessages.removeAllElements();
					return RESULT_RELOAD_DATA_AND_CONTINUE;
				}
				
			}else if (errorCode .equals(NOT_AUTHORIZED))
			{
				// RESULT_NA needs a configured not-authorized object and a user who is not
				// anonymous.
				if (Services.Strings.hasValue(MyApplication.getApp().getNotAuthorizedObject()) && ! isAnonymousUser()) 
				{ 
					return RESULT_NA;
				} 
				
			}else if (errorCode .equals(PASSWORD_CHANGE) || errorCode .equals(PASSWORD_EXPIRED))
			{
				if (Services.Strings.hasValue(MyApplication.getApp().getChangePassObject())) 
				{ 
					return RESULT_CHANGE_PW;
				} 
			} 
			return RESULT_LOGIN;
        } else
			return RESULT_CONTIUNUE;
	}
	
	private static boolean isAnonymousUser() {

		return ServiceHelper.getCurrent().isAnonymousToken();
	}

	public static boolean anonymousLogin() {
		
		ServiceHelper helper = ServiceHelper.getCurrent();
		ServiceResponse res = null;
		try {
			res = helper.runLoginAction(null, LOGIN_ANONYMOUS, null, null, null);
		} catch (IOException e) {
			Services.Log.debug("Could not call ANONYMOUS login.");
			return false;
		}
		
		// Success needs an empty LastError, a response, and an OK status. The token is stored
		// before being flagged anonymous, because setToken resets the flag to false.
		if (ServiceHelper.LastError.length() == 0 && res != null && res.getResponseOk()) {
			// Parse Node result from LoginResponse object
			setToken(res.getNodeData());
			setAnonymousToken(true);
			return true;
		}
		else
		{
			// A null response reaches this branch and counts as not redirected.
			boolean redirected = res != null && res.getResponseGAMRedirect();
			if (redirected)
			{
				// Returns true even though no token was stored yet; the login continues in the
				// browser screen.
				openLoginBrowser(res.Redirect, null);
				return true;
			}
		}
		return false;
	}

	private static boolean refreshLogin(String refreshToken) {

		ServiceHelper helper = ServiceHelper.getCurrent();
		ServiceResponse res = null;
		try {
			// Sends the stored refresh token with the refresh login type. On success the new token
			// stays non-anonymous, because setToken clears the flag.
			res = helper.runLoginAction(null, LOGIN_REFRESH, null, null, refreshToken);
		} catch (IOException e) {
			Services.Log.debug("Could not call login refresh.");
			return false;
		}
		
		if (ServiceHelper.LastError.length() == 0 && res != null && res.getResponseOk()) {
			// Parse Node result from LoginResponse object
			setToken(res.getNodeData());
			return true;
		}
		else
		{
			boolean redirected = res != null && res.getResponseGAMRedirect();
			if (redirected)
			{
				openLoginBrowser(res.Redirect, null);
				return true;
			}
		}
		return false;
	}

	public static void openLoginBrowser(final String url, final ApiSDAction apiAction) {
		// Defers building and pushing the login screen to ActionRunner.invokeLater rather than
		// doing it inside the caller. apiAction may be null, as in both callers here.
		ActionRunner.invokeLater(new Runnable() {
			public void run() {

	        	Screen scr = MyApplication.getInstance().getControlsFactory().createLoginExternalContentManager(url, apiAction);

	        	MyApplication.getInstance().pushScreen(scr);
			}
		});
	}
}
