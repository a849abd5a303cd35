/*
 * Holds a named set of enumeration values and finds one by name or by value using case-sensitive
 * equality.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Vector;

public class EnumDomainDefinition extends PropertiesObject
{
	private String m_Name;
	/**
	 * Public and mutable through its contents; getEnumValues returns this same vector, not a copy.
	 */
	public final Vector<EnumValuesDefinition> mEnumValues = new Vector<EnumValuesDefinition>();

	public Vector<EnumValuesDefinition> getEnumValues()
	{
		return mEnumValues;
	}

	public EnumValuesDefinition getEnumValueByName(String name)
	{
		// A null or empty name returns null without scanning; the first match in list order wins.
		if (!Services.Strings.isNullOrEmpty(name))
		{
			for (EnumValuesDefinition value : mEnumValues)
			{
				if (value.getName().equals(name))
				{
					return value;
				}
			}
		}

		return null;
	}

	/**
	 * Gets the enum value whose Value property equals the parameter.<br/>
	 * @param value The value to look for.
	 * @return The enum data with the value property equals to the parameter.
	 */
	public EnumValuesDefinition getEnumValueByValue(String value)
	{
		if (!Services.Strings.isNullOrEmpty(value))
		{
			String property;
			for (EnumValuesDefinition enumValue : mEnumValues)
			{
				property = enumValue.getValue();
				// Entries with a null value are skipped rather than compared.
				if (property != null && property.equals(value))
				{
					return enumValue;
				}
			}
		}
		return null;
	}	

	public void setName(String value)
	{
		m_Name = value;
	}

	@Override
	public Object clone()
	{
		EnumDomainDefinition cloned = new EnumDomainDefinition();
		cloned.setName(this.m_Name);
		// The cloned list holds the same value objects, so changes to one value show through both
		// instances.
		for (EnumValuesDefinition enumValue : this.mEnumValues)
		{
			cloned.mEnumValues.add(enumValue);
		}

		return cloned;
	}
}
