package com.tortelor.api;

/**
 * Extended attribute: a name and a value, kept without a context of its own.
 */
public class Attribute
{
	public Attribute()
	{
	}

	public String getName() { return _name; }
	public String getValue() { return _value; }
	public void setName(String value) { _name = value; }
	public void setValue(String value) { _value = value; }

	void Load(String name, String value)
	{
		_name = name;
		_value = value;
	}

	/**
	 * Start as empty strings, so the getters return null only after null is stored.
	 */
	private String _name = "";
	private String _value = "";
}
