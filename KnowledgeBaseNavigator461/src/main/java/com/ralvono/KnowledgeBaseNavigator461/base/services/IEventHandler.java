/*
 * Handles a named event for an entity and is told when an activity ends.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.services;

import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;

public interface IEventHandler
{
	Boolean run(String eventId, Entity entity);
	public void notifyActivityEnd();
	
}
