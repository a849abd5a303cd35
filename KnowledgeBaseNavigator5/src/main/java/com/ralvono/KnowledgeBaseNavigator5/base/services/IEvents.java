/*
 * Declares a factory that yields an IEventHandler for a given context and data view definition.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;

public interface IEvents {
	public IEventHandler getHandler(IContext context,
			IDataViewDefinition dataView);

}
