/*
 * Exposes entity content by position, by name, or as a whole EntityList, alongside a count.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.providers;

import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;

public interface IEntityDataContent {
	int getCount();	
	Entity get(int i);
	Entity GetEntity(String name);
	EntityList getEntities();
}
