/*
 * Builds detail titles from a format string and the values in a PropertiesObject. By their
 * signatures, an expression is split into an infix token Vector, converted to postfix, then
 * evaluated against the data. preced supplies operator precedence, and isOperator checks two
 * characters at a time.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.base.model.PropertiesObject;

import java.util.Vector;

import net.rim.device.api.util.IntHashtable;

public class TranslationUtils
{
	/**
	 * Lower-case function names such as trim, substring and padleft. Some pairs, like trimend and
	 * rtrim, are separate constants with separate strings.
	 */
	private static final String FUNCTION_TRIM_END = "trimend";
	private static final String FUNCTION_RTRIM = "rtrim";
	private static final String FUNCTION_TRIM_START = "trimstart";
	private static final String FUNCTION_LTRIM = "ltrim";
	private static final String FUNCTION_TRIM = "trim";
	private static final String FUNCTION_TO_UPPER = "toupper";
	private static final String FUNCTION_TO_LOWER = "tolower";
	private static final String FUNCTION_LENGTH = "length";
	private static final String FUNCTION_TO_FORMATTED_STRING = "toformattedstring";
	private static final String FUNCTION_SUBSTRING = "substring";
	private static final String FUNCTION_LAST_INDEX_OF = "lastindexof";
	private static final String FUNCTION_INDEX_OF = "indexof";
	private static final String FUNCTION_REPLACE = "replace";
	private static final String FUNCTION_PADRIGHT = "padright";
	private static final String FUNCTION_PADLEFT = "padleft";
	private static final String FUNCTION_TO_STRING = "tostring";

	public static native String CreateDetailTitle(String format, PropertiesObject data);

	private static native String getEntityValue(String propertyValue, PropertiesObject data);

	private static native String apllyFunction(String functionName, String parameter, PropertiesObject data);

	static native String getEntityTranslation(String variable, PropertiesObject data);

	private static native String[] getFunctionParams(String value);

	private static native String EvaluateExpression(String value, PropertiesObject data);


	native static String getFormatted(String value);

	static native String formatFunction(String function, String Parameter);

		
	/**
	 * Stage order: getInFix output feeds getPostFix, whose output feeds evaluate; every stage
	 * passes a raw Vector.
	 */
	static native Vector getInFix(String expression);

	static native Vector getPostFix(Vector infixExpression);

	static native String evaluate(Vector postFixExpression, PropertiesObject data);

	/**
	 * Combines two string values with a single-character operator, whereas isOperator takes two
	 * characters, so two-character operators can be recognized.
	 */
	native static String operate(String initialValue, String operateValue, char operator);

	static native int preced(char ch);

	static native boolean isProperty(String exp, PropertiesObject data);

	static native boolean isSeparator(char c);

	static native boolean isOperator(char firstChar, char secondChar);

	/**
	 * Takes its resources keyed by int in an IntHashtable.
	 */
	public static native void initTranslatableResources(IntHashtable resources);

}
