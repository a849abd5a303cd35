/*
 * Entity variant used when saving: each property written through putValue is recorded under its
 * own name, and getPropertyRealName returns that recorded name before falling back to the base
 * lookup.
 */
package com.ralvono.KnowledgeBaseNavigator5.providers;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedHashtable;

class ServerEntity extends Entity
{
	private ExtendedHashtable mPropertiesExternalNames;
	
	public ServerEntity(StructureDefinition structure)
	{
		super(structure);
		mPropertiesExternalNames = new ExtendedHashtable();
	}
	protected String getPropertyRealName(String automaticName) 
	{
		Object externalName = mPropertiesExternalNames.get(automaticName);
		if (externalName != null) 
		{
			return (String)externalName;
		}
		return super.getPropertyRealName(automaticName); 
	}
	protected void putValue(String automaticName, Object value) 
	{
		// The name maps to itself, so stored properties resolve unchanged.
		mPropertiesExternalNames.put(automaticName, automaticName);
		super.putValue(automaticName, value);
	}
}
