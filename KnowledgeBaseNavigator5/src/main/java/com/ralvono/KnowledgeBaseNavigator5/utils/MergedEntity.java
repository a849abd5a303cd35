package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

/**
 * This Entity is a virtual Entity composed of multiple entities
 *
 */
public class MergedEntity extends PropertiesObject {

	private final EntityList mEntities;
	private Entity mContextEntity;
	private Entity mLocalVariables;

	public MergedEntity()
	{
		mEntities = new EntityList();
	}

	public void addEntity(Entity ent)
	{
		mEntities.add(ent);
	}

	public void setConextEntity(Entity ent)
	{
		mContextEntity = ent;
	}

	public Entity getFirstEntity()
	{
		// Throws if no entity has been added; isEmpty can be checked first.
		return (Entity)mEntities.firstElement();
	}

	@Override
	public Object getProperty(String name)
	{
		// First check if the property is filled in this context
		Object property = super.getProperty(name);

		// Check if the property is filled in the main entity
		if (property == null && mContextEntity != null)
		{
			property = mContextEntity.getProperty(name);
		}

		// Other entities
		for(int i = 0; i < mEntities.size() && property == null; i++)
			property = mEntities.getEntity(i).getProperty(name);

		// Check if this is a local variable definition, if true try to get its
		// value
		if (property == null && mLocalVariables != null)
		{
			property = mLocalVariables.getProperty(name);
		}

		return property;
	}

	@Override
	public String optStringProperty(String name) {
		// First check if the property is filled in this context
		String property = super.optStringProperty(name);

		// Check if the property is filled in the main entity
		if (!Services.Strings.hasValue(property) && mContextEntity != null)
		{
			property = mContextEntity.optStringProperty(name);
		}

		// Other entities
		for(int i = 0; i < mEntities.size() && !Services.Strings.hasValue(property); i++)
			property = mEntities.getEntity(i).optStringProperty(name);

		// Check if this is a local variable definition, if true try to get its
		// value
		if (!Services.Strings.hasValue(property) && mLocalVariables != null)
		{
			property = mLocalVariables.optStringProperty(name);
		}

		return property;
	}

	@Override
	public boolean setProperty(String name, Object value)
	{
		// Set the property in the first level containig this property in the ancestor tree
		Object property = null;

		Entity lastFoundEntity = null;
		// Stops at the first entity holding a non-null value for the name. That entity is updated
		// even if a later branch below also stores the value.
		for (int i = 0; i < mEntities.size() && property == null; i++)
		{
			lastFoundEntity = mEntities.getEntity(i);
			property = lastFoundEntity.getProperty(name);
		}

		//set the value in the last level of the tree with this property
		if (property != null )
			lastFoundEntity.setProperty(name, value);

		// If this context has this property defined set its value here
		if (mLocalVariables != null && mLocalVariables.getPropertyDefinition(name) != null)
		{
			return mLocalVariables.setProperty(name, value);
		}

		// If this is defined in the context set its value there
		if (mContextEntity != null)
		{
			return mContextEntity.setProperty(name, value);
		}

		return super.setProperty(name, value);
	}

	public boolean isEmpty() {
		return mEntities.isEmpty();
	}

	public void setVariablesContext(Entity entity) {
		mLocalVariables = entity;
	}
}
