/*
 * The rule kinds that RuleSource.setType maps from the XML Type text.
 */
package com.tortelor.rules;

public enum RuleType {
	Condition,
	MathExpression,
	String,
	Unknown
}
