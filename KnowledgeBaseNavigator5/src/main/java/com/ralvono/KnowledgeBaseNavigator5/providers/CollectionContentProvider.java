/*
 * Adapts an EntityList to IEntityDataContent, answering count, position and guid lookups directly
 * from the wrapped list, and keeps a separate data-source entity alongside it.
 */
package com.ralvono.KnowledgeBaseNavigator5.providers;

import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.providers.IEntityDataContent;

public class CollectionContentProvider implements IEntityDataContent{
	private EntityList m_Data;
	private Entity mDataSource;
	
	/**
	 * The list is held by reference, so later changes to it show through getCount, get and
	 * getEntities.
	 */
	public CollectionContentProvider(EntityList data, Entity dataSource) {
		m_Data = data;
		setDataSource(dataSource);
	}
	
	@Override
	public int getCount() {
		return m_Data.size();
	}

	@Override
	public Entity get(int position) {
		return m_Data.getEntity(position);
	}

	@Override
	public Entity GetEntity(String guid) {
		return m_Data.get(guid);
	}

	public void setDataSource(Entity dataSource) {
		mDataSource = dataSource;
	}

	public Entity getDataSource() {
		return mDataSource;
	}

	@Override
	public EntityList getEntities() {
		return m_Data;
	}
	
}
