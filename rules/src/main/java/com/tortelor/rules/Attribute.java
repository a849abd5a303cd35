package com.tortelor.rules;

/**
 * A rule attribute whose value is read from a data store by its SQL statement.
 */
public class Attribute {
	/**
	 * All fields start as null, and value is filled only after the attribute's SQL has run.
	 */
	private String name;
	private AttributeType type;
	private String sqlStatement;
	private String dataStoreName;
	private Object value;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public AttributeType getType() { return type; }
	public void setType(AttributeType type) { this.type = type; }
	/**
	 * The text is a type name, matched exactly; any other text maps to Unknown.
	 */
	public void setType(String type) {
		// A null type never equals a name, so it also maps to Unknown. Matching is case-sensitive,
		// so "long" gives Unknown.
		for (AttributeType item : AttributeType.values()) {
			if (item.name().equals(type)) {
				setType(item);
				return;
			}
		}
		setType(AttributeType.Unknown);
	}

	public String getSqlStatement() { return sqlStatement; }
	public void setSqlStatement(String sqlStatement) { this.sqlStatement = sqlStatement; }

	public String getDataStoreName() { return dataStoreName; }
	public void setDataStoreName(String dataStoreName) { this.dataStoreName = dataStoreName; }

	public Object getValue() { return value; }
	public void setValue(Object value) { this.value = value; }
}
