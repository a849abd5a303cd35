/*
 * Supplies the event handler for a given context and data view definition.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.services;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataViewDefinition;

public interface IEvents
{
	IEventHandler getHandler(IContext context, IDataViewDefinition checker);
}
