package com.ralvono.flexibleclient_461.base.model;

import com.ralvono.flexibleclient_461.base.metadata.StructureDefinition;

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
	 * The deserialize methods are native, so their rules on null or malformed values are not set
	 * by Java code.
	 */
	public native Object deserializeValue(String name, Object value);
    static Class classCache;
	private native EntityList deserializeStructureCollection(String collName, Object value, StructureDefinition structure);

	private native Entity deserializeStructureItem(String name, Object value, StructureDefinition structure);
}
