/*
 * Contract for an object run once with a property set, returning an OutputResult.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.application;

import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;

public interface IGxObject {
	
	public OutputResult execute (PropertiesObject parameters);

}
