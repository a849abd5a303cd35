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
	 * Takes the same type codes as a domain.
	 */
	public void setType(String typeCode) {
		// The current name goes into the domain, so setName should run first; parseRuleXml reads
		// Name before Type.
		type = new Domain(name, typeCode).getType();
	}

	public Object getValue() { return value; }
	public void setValue(Object value) { this.value = value; }
}
