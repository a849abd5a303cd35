/*
 * API action for basic operations: string equality, concatenation and containment, negation,
 * addition, subtraction, multiplication, a greater-or-equal test, and conversions between strings,
 * ints and doubles. Each operation has its own private do method, and doChangeType stands beside
 * the four conversion names.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

public class ApiOperations extends ApiAction
{
	//Log tag
	private static String lTag;

	//Operation Info
	private static final String EQUAL_STRING = "equalString";
	private static final String ADD = "add";
	private static final String SUBSTRACT = "subtract";
	private static final String MULTIPLY = "multiply";
	private static final String STRING_CONCAT = "stringConcat";
	private static final String STRING_CONTAINS = "stringContains";
	private static final String BIGGER_OR_EQUAL = "biggerOrEqualThan";
	/**
	 * The method name for this constant is notX, not not.
	 */
	private static final String NOT = "notX";
	
	private static final String STRING_TO_INT = "stringToInt";
	private static final String INT_TO_STRING = "intToString";
	private static final String DOUBLE_TO_STRING = "doubleToString";
	private static final String STRING_TO_DOUBLE = "stringToDouble";


	@Override
	protected native boolean DoApi();

	private native void doChangeType();
	
	private native void doIsEqual();
	
	private native void doConcat();
	
	private native void doContains();
	
	private native void doNot();
	
	
	private native void doAdd();
	
	private native void doSubstract();
	
	private native void doMultiply();
		 						
	private native void doIsBigger();
}
