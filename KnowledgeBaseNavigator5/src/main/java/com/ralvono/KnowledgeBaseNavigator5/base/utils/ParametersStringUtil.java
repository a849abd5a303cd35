package com.ralvono.KnowledgeBaseNavigator5.base.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.utils.URLUTF8Encoder;

import java.util.Vector;

/**
 * Utilities functions to build and parse parameters.
 *
 */
public class ParametersStringUtil 
{
	
	/**
	 * Utilities for building and parsing parameter strings of the form key1=value1&key2=value2.
	 * The description of the enumeration entry with the given value, or the value itself.
	 */
	public static String getDescriptionOfEnum(Vector enumValues, String value)
	{
		for (int i = 0; enumValues != null && i < enumValues.size(); i++)
		{
			EnumValuesDefinition enumValue = (EnumValuesDefinition)enumValues.elementAt(i);
			if (value.equals(enumValue.getValue()))
				return enumValue.getDescription();
		}
		return value;
	}

	public static String getValueFromFilter(String filter, String key)
	{
		return getValueFromKeyParameters(filter, key);
	}
	
	/**
	 * Only the key=value pairs of the structure's keys, in key order.
	 */
	public static String getKeyValuesFromFieldValues(String fieldValues, StructureDefinition structure)
	{
		StringBuffer keyValues = new StringBuffer();
		Vector keys = structure.Root.GetKeys();
		for (int i = 0; i < keys.size(); i++)
		{
			String name = ((DataItem)keys.elementAt(i)).getName();
			String value = getValueFromKeyParameters(fieldValues, name);
			if (value != null)
			{
				if (keyValues.length() != 0)
					keyValues.append('&');
				keyValues.append(name).append('=').append(URLUTF8Encoder.encode(value));
			}
		}
		return keyValues.toString();
	}
	
	/**
	 * The decoded value of the key, or null when the string has no such key.
	 */
	public static String getValueFromKeyParameters(String keyParameters, String key)
	{
		if (keyParameters == null)
			return null;

		int start = 0;
		while (start < keyParameters.length())
		{
			int end = keyParameters.indexOf('&', start);
			if (end < 0)
				end = keyParameters.length();
			int equals = keyParameters.indexOf('=', start);
			if (equals > start && equals < end && keyParameters.substring(start, equals).equalsIgnoreCase(key))
				return URLUTF8Encoder.unescape(keyParameters.substring(equals + 1, end));
			start = end + 1;
		}
		return null;
	}
	
	/// <summary>
	/// Sets the entity values based on the parameters string.
	/// </summary>
	/// <param name="parameters">List of parameters in the form key1=value1&key2=value2.</param>
	/// <param name="result">Entity in which to set values.</param>
	public static void setValuesFromParametersString(String parameters, Entity result)
	{
		if (parameters == null)
			return;

		int start = 0;
		while (start < parameters.length())
		{
			int end = parameters.indexOf('&', start);
			if (end < 0)
				end = parameters.length();
			int equals = parameters.indexOf('=', start);
			if (equals > start && equals < end)
				result.setProperty(parameters.substring(start, equals), URLUTF8Encoder.unescape(parameters.substring(equals + 1, end)));
			start = end + 1;
		}
	}
	
}