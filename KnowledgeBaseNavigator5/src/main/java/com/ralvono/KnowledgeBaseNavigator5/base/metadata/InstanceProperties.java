/*
 * Reads instance settings from the inherited property store, each with a fallback default, and
 * turns some of them into yes/no answers about security, the logout button and ads.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;

public class InstanceProperties extends PropertiesObject
{
	private static String SecurityNone = "none"; 
	
	public String getIntegratedSecurityLevel()
	{
		return getProperty(AppProperties.INTEGRATED_SECURITY_LEVEL, SecurityNone);
	}

	public boolean notSecureInstance()
	{
		// True also when the level is absent, because the getter then falls back to "none".
		return SecurityNone.equals(getIntegratedSecurityLevel());
	}
	
	public boolean showLogoutButton()
	{
		// Ver si es este el comportamiento deseado.
		String rawactivateapphomelogout = getProperty("ActivateAppHomeLogout", "");
		String activateapphomelogout = rawactivateapphomelogout.toUpperCase();
		// A missing or empty setting shows the button; otherwise the upper-cased value must
		// contain APPHOME, so "apphome" also matches.
		return activateapphomelogout.contains("APPHOME") || (activateapphomelogout.length() == 0);
	}
	
	public boolean enableAds()
	{
		// Any value other than "true" in any letter case, including a missing one, turns ads off.
		return getProperty(AppProperties.ENABLE_ADS, "False").equalsIgnoreCase("True");
	}
	
	public String getGXVersion()
	{
		return getProperty("GeneHexVersion", "0000");
	}
}
