package com.tortelor.rules;

/**
 * A relevant data of the rule: a named application data value of the process instance.
 */
public class RelevantData {
	private String name;
	private BasicDataType type;
	private Object value;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public BasicDataType getType() { return type; }
	public void setType(BasicDataType type) { this.type = type; }
	/**
	 * Takes the same type codes as a domain: N, D, T and B ignoring case, and any other code
	 * becomes Character.
	 */
	public void setType(String typeCode) {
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

	public Object getValue() { return value; }
	public void setValue(Object value) { this.value = value; }
}
