package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

/**
 * The type of a value: base type and its facets (attribute, domain, structured type member).
 */
public interface ITypeDefinition
{
	String getName();
	String getType();
	int getLength();
	int getDecimals();
	boolean getSigned();
	String getInputPicture();
	boolean getIsPassword();
	String getControlType();
	/**
	 * DataItem falls back to these values when its own properties are empty or, for numbers,
	 * absent.
	 */
	DataTypeName getDataTypeName();
}
