package com.tortelor.rules;

/**
 * Type of a database attribute, which decides how its column is read; Unknown stands for any other
 * type text in the rule XML.
 */
public enum AttributeType {
	/**
	 * Attribute.setType matches these constant names against XML text, so renaming a constant
	 * changes which input it accepts.
	 */
	Boolean,
	Character,
	Decimal,
	Long,
	Date,
	DateTime,
	Unknown
}
