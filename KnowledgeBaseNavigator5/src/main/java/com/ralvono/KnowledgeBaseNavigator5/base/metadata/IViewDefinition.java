package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import java.util.Vector;

public interface IViewDefinition
{
	String getObjectName();

	//return the Name of th Object
	String getName();
	//say if this object needs to be Protected
	boolean isSecure();

	//return the Caption of Object
	String getCaption();

	Vector getParameters();

	Vector getVariables();

	/**
	 * Looks up a variable of this object by its name.
	 */
	VariableDefinition getVariableDefinition(String name);


	boolean getShowAds();
	String getAdsPosition();
	
}
