/*
 * Deletes the browser-field cookies and then runs the base logout, which clears the cache and the
 * token and calls the logout procedure.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.external.MyBrowserFieldCookieManager;

public class ApiSDActions50 extends ApiSDAction 
{
	protected boolean DoLogout() {
		MyBrowserFieldCookieManager.deleteCookies();
		return super.DoLogout();
	}	
}
