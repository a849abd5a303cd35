/*
 * Entity subtype used as the server-side copy when saving: every key passed to putValue is
 * recorded, and getPropertyRealName returns that same key for recorded names, falling back to
 * Entity's own mapping for names never written.
 */
package com.ralvono.KnowledgeBaseNavigator461.providers;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedHashtable;

class ServerEntity extends Entity
{
	private ExtendedHashtable mPropertiesExternalNames;

	public ServerEntity(StructureDefinition def) 
	{
		super(def);
		mPropertiesExternalNames = new ExtendedHashtable();
	}
	
	protected String getPropertyRealName(String propertyName) 
	{
		Object externalName = mPropertiesExternalNames.get(propertyName);
		if (externalName != null)
		{
			return (String)externalName;
		}
		return super.getPropertyRealName(propertyName);
	}

	protected void putValue(String key, Object value)
	{
		mPropertiesExternalNames.put(key,key);
		super.putValue(key, value);

	}

    
}
