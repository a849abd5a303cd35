package com.ralvono.flexibleclient_461.controls;

/**
 * Combo item. Each constructor sets either Value or IntValue. toString returns Description, which
 * is what the combo shows and what its value lookup matches.
 */
public final class GxComboChoice
{
	/**
	 * Text corresponding to the item
	 */
	public String Value;
	
	/**
	 * Int value
	 */
	public int IntValue;
	
	/**
	 * Text shown for the item
	 */
	public String Description;
	
	public Object Content;
	
	public GxComboChoice()
	{
	}
	
	public GxComboChoice(String description, int intValue)
	{
		this.Description = description;
		this.IntValue = intValue;
	}

	public GxComboChoice(String description, String value)
	{
		this.Description = description;
		this.Value = value;
	}
	
	@Override
	public String toString()
	{
		return Description;
	}
}
