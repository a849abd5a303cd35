package com.ralvono.KnowledgeBaseNavigator5.base.model;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Vector;

/**
 * The rows of a list or of a sub-level collection, in order.
 */
public class EntityList extends Vector
{
	private Entity mCurrentEntity;

	public Entity getEntity(int index)
	{
		return (Entity)elementAt(index);
	}

	/**
	 * Replaces a row with the same key string, or appends the entity.
	 */
	public void AddEntity(Entity entity)
	{
		String key = entity.GetKeyString();
		// Rows with an empty key string are always appended and never replace one another.
		if (Services.Strings.hasValue(key))
		{
			for (int i = 0; i < size(); i++)
			{
				if (key.equals(getEntity(i).GetKeyString()))
				{
					// Only the first row with the same key is replaced.
					setElementAt(entity, i);
					return;
				}
			}
		}
		addElement(entity);
	}

	/**
	 * The row whose key string is the given one, or null.
	 */
	public Entity get(String keyString)
	{
		for (int i = 0; i < size(); i++)
		{
			// This is a linear scan, and the first matching row wins.
			if (getEntity(i).GetKeyString().equals(keyString))
				return getEntity(i);
		}
		return null;
	}

	/**
	 * The row the user is on (selected in a grid).
	 */
	public void setCurrentEntity(Entity entity)
	{
		mCurrentEntity = entity;
	}

	public INodeCollection serialize()
	{
		INodeCollection collection = Services.Serializer.createCollection();
		for (int i = 0; i < size(); i++)
			collection.put(getEntity(i).serialize());
		return collection;
	}
}
