package com.ralvono.KnowledgeBaseNavigator5.base.model;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.LevelDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

/**
 * Package-private helper tied to one Entity for its whole life; every call deserializes in the
 * context of that entity.
 */
class EntitySerializer
{
	private static final String LOG_TAG = "EntitySerializer";

	private final Entity mEntity;

	EntitySerializer(Entity entity)
	{
		mEntity = entity;
	}

	/**
	 * A collection becomes an EntityList and a nested node an Entity, both children of this
	 * entity; any other value is kept as it is.
	 */
	public Object deserializeValue(String name, Object value)
	{
		if (value instanceof INodeCollection)
			return deserializeStructureCollection(name, value, mEntity.getDefinition());
		if (value instanceof INodeObject)
			return deserializeStructureItem(name, value, mEntity.getDefinition());
		return value;
	}
    static Class classCache;
	private EntityList deserializeStructureCollection(String collName, Object value, StructureDefinition structure)
	{
		INodeCollection collection = (INodeCollection)value;
		EntityList list = new EntityList();
		for (int i = 0; i < collection.length(); i++)
		{
			INodeObject node = collection.optNode(i);
			if (node != null)
				list.addElement(deserializeStructureItem(collName, node, structure));
		}
		return list;
	}

	/**
	 * The item is read at the sub-level of that name; with no such level it gets an empty
	 * structure of its own.
	 */
	private Entity deserializeStructureItem(String name, Object value, StructureDefinition structure)
	{
		LevelDefinition level = (mEntity.getLevel() != null ? mEntity.getLevel().getLevel(name) : null);
		Entity item = (level != null ? new Entity(structure, level, mEntity) : new Entity(new StructureDefinition(), null, mEntity));
		item.deserialize((INodeObject)value);
		return item;
	}
}
