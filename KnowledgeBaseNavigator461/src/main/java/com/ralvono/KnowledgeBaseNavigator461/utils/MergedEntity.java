/*
 * Presents several entities as one property source. Reads check the object's own properties, then
 * the context entity, then each added entity in insertion order, and stop at the first hit. Writes
 * go to the context entity when one is set and to the object's own properties otherwise, so a
 * written value is read back from the context entity ahead of any added entity.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import net.rim.device.api.util.Persistable;

public class MergedEntity extends PropertiesObject implements Persistable
{
	private final EntityList mEntities;
	private Entity mContextEntity;
	
	public MergedEntity()
	{
		mEntities = new EntityList();
	}
	
	public void addEntity(Entity entity)
	{
		mEntities.add(entity);
	}

	public void setConextEntity(Entity contextEntity)
	{
		mContextEntity = contextEntity;
		
	}
	
	public Entity getFirstEntity()
	{
		return (Entity)mEntities.firstElement();
	}
	
	@Override
	public Object getProperty(String propName)
	{
		Object property = super.getProperty(propName);

		if (property == null && mContextEntity != null)
			property = mContextEntity.getProperty(propName);
		
		// Falls through only on null, while optStringProperty below also falls through on empty
		// strings.
		for (int i = 0; i < mEntities.size() && property == null; i++)
			property = mEntities.getEntity(i).getProperty(propName);

			
		return property;
	}
	
	@Override
	public String optStringProperty(String propName)
	{
		String strValue = super.optStringProperty(propName);	
		
		if (!Services.Strings.hasValue(strValue) && mContextEntity != null)
			strValue = mContextEntity.optStringProperty(propName);	
		
		// An empty string from the context entity still lets the added entities supply a value.
		for (int i = 0; i < mEntities.size() && !Services.Strings.hasValue(strValue); i++)
			strValue =  mEntities.getEntity(i).optStringProperty(propName);	
			
		return strValue;
	}	
	
	@Override
	public boolean setProperty(String name, Object value)
	{
		if (mContextEntity != null)
			return mContextEntity.setProperty(name, value);
		else
			return super.setProperty(name, value);
	}

	public boolean isEmpty() {
		return mEntities.isEmpty();
	}
	
	
}
