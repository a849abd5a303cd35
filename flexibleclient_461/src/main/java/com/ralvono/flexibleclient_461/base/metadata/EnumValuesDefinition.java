/*
 * Stores one enumerated value with its description and name, either built empty and filled through
 * setters or set all at once; toString renders name and description for display.
 */
package com.ralvono.flexibleclient_461.base.metadata;

public class EnumValuesDefinition 
{

    private String m_Value;
    private String m_Description;
    private String m_Name;
    
    /**
     * All three fields stay null until set.
     */
    public EnumValuesDefinition()
    {
    	m_Value = null;
    	m_Description = null;   	
    	m_Name = null;
    }
    
    public EnumValuesDefinition(String value, String description, String name)
    {
    	m_Value = value;
    	m_Description = description;
    	m_Name = name;
    }

	public void setValue(String m_Value) 
	{
		this.m_Value = m_Value;
	}

	public String getValue() 
	{
		return m_Value;
	}

	public void setDescription(String m_Description) 
	{
		this.m_Description = m_Description;
	}

	public String getDescription() 
	{
		return m_Description;
	}
	
	public void setName(String m_Name) 
	{
		this.m_Name = m_Name;
	}

	public String getName() 
	{
		return m_Name;
	}

	@Override
	public String toString()
	{
		// Name "Red" with description "Bright red" gives "Red (Bright red)"; an unset field prints
		// as "null".
		return m_Name + " (" + m_Description + ")";
	}

}
