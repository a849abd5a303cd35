/*
 * A name and value pair of strings whose public fields can be set directly or through the
 * constructor.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

public class ParameterValue
{
	public String Name;
	public String Value;
	
	public ParameterValue()
	{
		
	}
	
	public ParameterValue(String name, String value)
	{
		this.Name = name;
		this.Value = value;
	}
}
