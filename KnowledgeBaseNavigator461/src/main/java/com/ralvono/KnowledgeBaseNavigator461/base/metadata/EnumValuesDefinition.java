/*
 * Holds one enumeration entry with its value, description and name. The description is stored as
 * given and passed through the resource translator on each read, so getDescription and toString
 * return translated text.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import net.rim.device.api.util.Persistable;

public class EnumValuesDefinition implements Persistable
{
	private String m_Value;
	private String m_Description;
	private String m_Name; 
	

	/**
	 * Leaves all three fields null until the setters are called.
	 */
	public EnumValuesDefinition(){}
	public EnumValuesDefinition(String value, String description, String name)
	{
		this.m_Value = value;
		this.m_Description = description;
		this.m_Name = name;
	}
			

	public void setValue(String value) {
		this.m_Value= value;
	}
	
	public String getValue() {
		return this.m_Value;
	}
	
	public void setDescription(String description) {
		this.m_Description = description;
	}
	
	public String getDescription() {
		return Services.Resources.getTranslation(m_Description);
	}
	
	public void setName(String name) {
		this.m_Name = name;
	}
	
	public String getName() {
		return m_Name;
	}
	
	public String toString(){
		// Display text is the translated description, never the raw value.
		return this.getDescription();
	}
}
