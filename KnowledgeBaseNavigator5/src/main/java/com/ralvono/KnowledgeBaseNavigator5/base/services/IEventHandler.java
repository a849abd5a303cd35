/*
 * Declares a handler that runs a named event for an Entity source, returning a Boolean, and
 * receives activity-end notices.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;

public interface IEventHandler {

	Boolean run(String eventName, Entity source);

	void notifyActivityEnd();

}
