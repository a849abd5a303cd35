/*
 * Contract for a view: its names, caption, security flag, ad settings, parameters and variables,
 * plus lookup of one variable by name.
 */
package com.ralvono.flexibleclient_461.base.metadata;

import java.util.Vector;

public interface IViewDefinition
{
	String getObjectName();
	
	String getName();
	
	String getCaption();
	
	boolean isSecure();
	
	boolean getShowAds();
	String getAdsPosition();
	
	Vector getParameters();
	Vector getVariables();
	VariableDefinition getVariableDefinition(String name);
}
