/*
 * Gives access to a set of entities by position, by string key, or as one list.
 */
package com.ralvono.flexibleclient_461.base.providers;

import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.model.EntityList;

public interface IEntityDataContent
{
	int getCount();

	Entity get(int index);
	Entity GetEntity(String index);

	EntityList getEntities();
}
