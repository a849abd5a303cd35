package com.ralvono.flexibleclient_461.base.utils;

import com.ralvono.flexibleclient_461.base.metadata.StructureDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;

import java.util.Vector;

/**
 * Utilities functions to build and parse parameters.
 *
 */
public class ParametersStringUtil 
{
	
	/**
	 * Utilities for building and parsing parameter strings of the form key1=value1&key2=value2.
	 */
	public native static String getDescriptionOfEnum(Vector enumValues, String value);

	public native static String getValueFromFilter(String filter, String key);
	
	public native static String getKeyValuesFromFieldValues(String fieldValues, StructureDefinition structure);
	
	public native static String getValueFromKeyParameters(String keyParameters, String key);
	
	/// <summary>
	/// Sets the entity values based on the parameters string.
	/// </summary>
	/// <param name="parameters">List of parameters in the form key1=value1&key2=value2.</param>
	/// <param name="result">Entity in which to set values.</param>
	public native static void setValuesFromParametersString(String parameters, Entity result);
	
}
