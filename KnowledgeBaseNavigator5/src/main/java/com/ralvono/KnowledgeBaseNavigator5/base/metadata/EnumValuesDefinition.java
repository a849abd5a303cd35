/*
 * Holds one enumeration entry with a value, a description and a name, set through the constructor
 * or the setters. The description is kept untranslated and is translated on each read.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public class EnumValuesDefinition
{
	private String m_Value;
	private String m_Description;
	private String m_Name;

	public EnumValuesDefinition()
	{
		
	}
	
	public EnumValuesDefinition(String value, String description, String name)
	{
		this.m_Value = value;
		this.m_Description = description;
		this.m_Name = name;
	}
	
	public void setValue(String value)
	{
		this.m_Value = value;
	}
	
	public String getValue()
	{
		return m_Value;
	}
	
	public void setDescription(String description)
	{
		this.m_Description = description;
	}
	
	public String getDescription()
	{
		// Translation runs on every call, so setDescription takes the untranslated text.
		return Services.Resources.getTranslation(m_Description);
	}
	
	public void setName(String name)
	{
		this.m_Name = name;
	}
	
	public String getName()
	{
		return m_Name;
	}
	
	@Override
	public String toString()
	{
		// Mostramos la descripción traducida como cadena
		return getDescription();
	}
}
