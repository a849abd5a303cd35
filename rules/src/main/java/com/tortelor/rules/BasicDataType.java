package com.tortelor.rules;

/**
 * Type of a domain or of a relevant data value.
 */
public enum BasicDataType {
	/**
	 * RuleEvaluator switches on these constants to read values and to build SQL literals.
	 */
	Numeric,
	Character,
	Date,
	DateTime,
	Boolean
}
