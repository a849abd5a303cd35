package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

/**
 * Names of the properties of a pattern instance ("InstanceProperties").
 */
public class AppProperties
{
	/**
	 * Each text is the property name itself, so changing it changes what is looked up.
	 */
	public static final String INTEGRATED_SECURITY_LEVEL = "IntegratedSecurityLevel";
	public static final String ENABLE_ADS = "EnableAds";
}
