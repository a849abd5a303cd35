package com.tortelor.rules;

import java.util.HashMap;

public class Domain
{
	private String name;
	private BasicDataType type;
	private HashMap<String, Object> enumValues = new HashMap<String, Object>();
	
	/**
	 * Creates a new instance. 
	 */
	public Domain()
	{}

	
	/**
	 * Creates a new instance.
	 * @param domainName - Domain name.
	 * @param domainType - BasicDataType indicating the type of domain. 
	 */
	public Domain(String domainName, BasicDataType domainType)
	{
		this();
		name = domainName;
		type = domainType;
	}
	
	/**
	 * Creates a new instance.
	 * @param domainName - Domain name.
	 * @param typeCode - Domain type as a string.
	 */
	public Domain(String domainName, String typeCode)
	{
		this();
		name = domainName;
		setType(typeCode);
	}
	
	/**
	 * @return Returns the domain's name.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Sets the domain's name.
	 * @param domainName - Domain name.
	 */
	public void setName(String domainName)
	{
		this.name = domainName;
	}

	/**
	 * @return Returns the domain's type.
	 */
	public BasicDataType getType()
	{
		return type;
	}

	/**
	 * Sets the domain's type.
	 * @param domainType - BasicDataType.
	 */
	public void setType(BasicDataType domainType)
	{
		this.type = domainType;
	}

	/**
	 * Sets the domain's type.
	 * @param typeCode - Domain type as a string.
	 */
	public void setType(String typeCode)
	{
		// Codes are matched ignoring case, and any code not listed, including an empty one,
		// becomes Character; a null code throws NullPointerException.
		if (typeCode.equalsIgnoreCase("N"))
			type = BasicDataType.Numeric;
		else if (typeCode.equalsIgnoreCase("D"))
			type = BasicDataType.Date;
		else if (typeCode.equalsIgnoreCase("T"))
			type = BasicDataType.DateTime;
		else if (typeCode.equalsIgnoreCase("B"))
			type = BasicDataType.Boolean;
		else
			type = BasicDataType.Character;
	}
	
	/**
	 * Adds a new enumerated value to the domain.
	 * @param valueName - String containing the name of the value.
	 * @param valueText - String containing the text of the value for the given type of domain.
	 */
	public void addEnumeratedValue(String valueName, String valueText)
	{
		// The type must be set before this is called; with a null type the switch throws
		// NullPointerException.
		Object valueParsed = null;
		switch (type)
		{
			case Numeric:
				// Numeric text that does not parse as a long throws NumberFormatException and
				// nothing is stored.
				valueParsed = Long.parseLong(valueText);
				break;
			case Character:
				valueParsed = valueText;
				break;
			case Date:
				valueParsed = 0; //TODO Verify how can I parse a date
				break;
			case DateTime:
				valueParsed = 0; //TODO Verify how can I parse a date time
				break;
			case Boolean:
				// Only "true", in any case, gives true; every other text gives false.
				valueParsed = valueText.equalsIgnoreCase("true");
				break;
		}
		// A name already present is overwritten by the new value.
		enumValues.put(valueName, valueParsed);
	}
	
	/**
	 * @param valueName - String containing the name of the value.
	 * @return Returns the value of the enumerated value as an Object, with the correct type.
	 */
	public Object getEnumeratedValue(String valueName)
	{
		// Returns null both for an unknown name and for a name stored with a null value.
		return enumValues.get(valueName);
	}
}
