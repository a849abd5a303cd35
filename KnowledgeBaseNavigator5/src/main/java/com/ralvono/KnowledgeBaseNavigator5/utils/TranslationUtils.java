/*
 * Turns a detail-title pattern into display text for one PropertiesObject by parsing the pattern
 * as an expression. CreateDetailTitle sends it through getFormatted, which rewrites function calls
 * into square-bracket form, then getInFix, which cuts it into operand and operator tokens, then
 * getPostFix, which reorders them into postfix, and finally evaluate, which resolves each operand
 * and combines pairs with operate. An operand is either text looked up as a translation, or a
 * property name followed by dot-separated functions such as trim[] or substring[2,5], which
 * apllyFunction applies in order. The class holds no state, and initTranslatableResources
 * separately fills a table of translatable message names.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import java.util.Vector;

import javax.microedition.global.Formatter;

import net.rim.device.api.util.IntHashtable;
import net.rim.device.api.util.MathUtilities;

public class TranslationUtils
{

	/**
	 * Function names are matched with startsWith against the lowercased dot segment, so
	 * "ToUpper[]" and "toupper" both match; isProperty also searches for these names anywhere in
	 * unquoted text.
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

	/**
	 * Returns null for an empty pattern and for any exception raised while evaluating, such as a
	 * non-numeric substring argument, so callers must handle a missing title.
	 */
	public static String CreateDetailTitle(String pattern, PropertiesObject item)
	{
		try
		{
			if (!Services.Strings.hasValue(pattern))
				return null;

			return EvaluateExpression(pattern, item);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Resolves a property expression: '=' signs are dropped, the first dot segment names the
	 * property, and each later segment is applied as a function in order, e.g.
	 * "Name.Trim[].ToUpper[]" reads Name, trims it, then upper-cases it. A missing property yields
	 * "", a null item returns the expression text itself, and quotes are stripped from the result
	 * in every case.
	 */
	private static String getEntityValue(String pattern, PropertiesObject item)
	{
		String exp = Services.Strings.replace(pattern, "=", "");
		String[] entity = Services.Strings.split(exp, '.');
		String entityValue = exp;

		if (item != null)
		{
			// The property value is cast to String, so a property of another type raises
			// ClassCastException, which CreateDetailTitle turns into a null title.
			entityValue = (String) item.getProperty(entity[0]);
			if (entityValue == null)
				return "";
			if (entity.length > 1)
			{
				for (int i = 1; i < entity.length; i++)
				{
					String functionName = entity[i];
					entityValue = apllyFunction(entityValue, functionName, item);
				}
			}
		}

		entityValue = Services.Strings.replace(entityValue, "'", "");
		entityValue = Services.Strings.replace(entityValue, "\"", "");
		return entityValue;
	}

	/**
	 * Applies one dot segment to the value: names that take no arguments are tested first, and the
	 * rest read their bracketed arguments through getFunctionParams. An empty segment, or one that
	 * matches no branch, returns the value unchanged.
	 */
	private static String apllyFunction(String value, String functionName, PropertiesObject item)
	{
		if (Services.Strings.hasValue(functionName))
		{
			if (functionName.toLowerCase().startsWith(FUNCTION_TO_STRING))
				return value;
			
			// "trimend" and "trimstart" are tested before "trim" because "trim" is a prefix of
			// both and would otherwise catch them.
			if (functionName.toLowerCase().startsWith(FUNCTION_TRIM_END)
					|| functionName.toLowerCase().startsWith(FUNCTION_RTRIM))
				return StringUtil.trimEnd(value);
			else if (functionName.toLowerCase().startsWith(FUNCTION_TRIM_START)
					|| functionName.toLowerCase().startsWith(FUNCTION_LTRIM))
				return StringUtil.trimStart(value);
			else if (functionName.toLowerCase().startsWith(FUNCTION_TRIM))
				return value.trim();
			else if (functionName.toLowerCase().startsWith(FUNCTION_TO_UPPER))
				return value.toUpperCase();
			else if (functionName.toLowerCase().startsWith(FUNCTION_TO_LOWER))
				return value.toLowerCase();
			else if (functionName.toLowerCase().startsWith(FUNCTION_LENGTH))
				return String.valueOf(value.length());
			else
			{
				// Only the functions below take arguments, e.g. "replace['a','b']" yields the
				// array {a, b} with its quotes removed.
				String[] funcParams = getFunctionParams(functionName);

				// The value is the message template, and the arguments fill its {0}, {1}
				// placeholders as javax.microedition.global.Formatter.formatMessage defines.
				if (functionName.toLowerCase().startsWith(FUNCTION_TO_FORMATTED_STRING))
					return Formatter.formatMessage(value, funcParams);
				else if (functionName.toLowerCase().startsWith(FUNCTION_SUBSTRING))
				{
					int beginIndex = Integer.parseInt(funcParams[0]);
					// The second argument is taken as an end position, so "substring[2,5]" gives
					// length 3 and calls value.substring(2, 5).
					int length = Integer.parseInt(funcParams[1]) - beginIndex;
					return value.substring(beginIndex, beginIndex + length);
				}
				else if (functionName.toLowerCase().startsWith(FUNCTION_LAST_INDEX_OF))
				{
					// The arguments are the text to find and the position to search back from,
					// passed to StringUtil.lastIndexOf.
					int pos = Integer.parseInt(funcParams[1]);
					return String.valueOf(StringUtil.lastIndexOf(value, funcParams[0], pos));
				}
				else if (functionName.toLowerCase().startsWith(FUNCTION_INDEX_OF))
				{
					// The arguments are the text to find and the start position, e.g. Code
					// "abcabc" with "IndexOf['c',3]" gives "5"; a miss gives "-1".
					int pos = Integer.parseInt(funcParams[1]);
					return String.valueOf(value.indexOf(funcParams[0], pos));
				}
				else if (functionName.toLowerCase().startsWith(FUNCTION_REPLACE))
				{
					return Services.Strings.replace(value, funcParams[0], funcParams[1]);
				}
				else if (functionName.toLowerCase().startsWith(FUNCTION_PADRIGHT))
				{
					// The first argument is the target width and the second is the padding text.
					return StringUtil.padRight(value, Integer.parseInt(funcParams[0]), funcParams[1]);
				}
				else if (functionName.toLowerCase().startsWith(FUNCTION_PADLEFT))
				{
					return StringUtil.padLeft(value, Integer.parseInt(funcParams[0]), funcParams[1]);
				}

			}
		}

		return value;
	}

	/**
	 * Resolves one operand token: text that isProperty rejects, such as a quoted literal, is
	 * unquoted and looked up with Services.Resources.getTranslation; otherwise the trimmed token
	 * is resolved against the item, and an empty value becomes "". Empty input comes back as
	 * given.
	 */
	static String getEntityTranslation(String entity, PropertiesObject item)
	{
		if (!Services.Strings.hasValue(entity))
			return entity;

		if (!isProperty(entity, item))
		{
			entity = Services.Strings.replace(entity, "'", "");
			entity = Services.Strings.replace(entity, "\"", "");

			return Services.Resources.getTranslation(entity);
		}
		String value = getEntityValue(entity.trim(), item);
		if (Services.Strings.hasValue(value))
			return value;

		return "";
	}

	/**
	 * Splits on commas, keeps the text after '[' in the first piece, drops ']' from the last, then
	 * removes quotes, e.g. "substring[2,5]" gives {"2", "5"}. A comma inside a quoted argument
	 * also splits it.
	 */
	private static String[] getFunctionParams(String functionName)
	{
		String[] result = Services.Strings.split(functionName, ',');
		for (int i = 0; i < result.length; i++)
		{
			if (i == 0)
			{
				result[i] = Services.Strings.split(result[i], '[')[1];
			}
			if (i == result.length - 1)
			{
				result[i] = Services.Strings.replace(result[i], "]", "");
			}
			result[i] = Services.Strings.replace(result[i], "'", "");
			result[i] = Services.Strings.replace(result[i], "\"", "");
		}

		return result;
	}

	private static String EvaluateExpression(String expression, PropertiesObject item)
	{
		// Each stage consumes the previous stage's output, so the order must stay as written.
		return evaluate(getPostFix(getInFix(getFormatted(expression))), item);
	}

	/**
	 * Rewrites calls into bracket form so that getInFix, which treats only round parentheses as
	 * separators, keeps each call inside one operand. Empty argument lists "()" become "[]" first,
	 * then every argument-taking function is rewritten, e.g. "Name.Substring(0,3)" becomes
	 * "Name.Substring[0,3]".
	 */
	static String getFormatted(String formula)
	{
		String formatted = Services.Strings.replace(formula, "()", "[]", true);
		if (Services.Strings.hasValue(formatted))
		{
			formatted = formatFunction(FUNCTION_TO_FORMATTED_STRING, formatted);
			formatted = formatFunction(FUNCTION_SUBSTRING, formatted);
			formatted = formatFunction(FUNCTION_LAST_INDEX_OF, formatted);
			formatted = formatFunction(FUNCTION_INDEX_OF, formatted);
			formatted = formatFunction(FUNCTION_REPLACE, formatted);
			formatted = formatFunction(FUNCTION_PADRIGHT, formatted);
			formatted = formatFunction(FUNCTION_PADLEFT, formatted);
		}

		return formatted;
	}

	/**
	 * Finds the first case-insensitive occurrence of the name followed by '(' and copies up to the
	 * first ')' after it, turning '(' into '[' and that ')' into ']'. It then recurses; each pass
	 * removes one occurrence, so recursion ends when none remain. A nested parenthesis inside the
	 * arguments ends the copy at its own ')'.
	 */
	static String formatFunction(String name, String formula)
	{
		String function = name + "(";
		if (!StringUtil.contains(formula.toLowerCase(), function))
			return formula;
		String result;
		int start = formula.toLowerCase().indexOf(function);
		if (start >= 0)
		{
			StringBuffer tempBuffer = new StringBuffer(formula.substring(0, start));
			int i;
			boolean stop = false;
			for (i = start; i < formula.length() && !stop; i++)
			{
				if (formula.charAt(i) == '(')
					tempBuffer.append("[");
				else if (formula.charAt(i) == ')')
				{
					tempBuffer.append("]");
					stop = true;
				}
				else
					tempBuffer.append(formula.charAt(i));
			}
			// The loop leaves i just past the ')' that ended the copy, so the rest of the formula
			// is appended unchanged.
			if (i < formula.length())
				tempBuffer.append(formula.substring(i));
			result = formatFunction(name, tempBuffer.toString());
		}
		else
			result = formula;

		return result;
	}

	/**
	 * Cuts the text at operators and parentheses. Each run of other characters becomes one operand
	 * token; a run of spaces alone, e.g. between ')' and an operator, and an empty trailing buffer
	 * make none.
	 */
	static Vector getInFix(String formatedEq)
	{
		Vector inFix = new Vector();
		char ch, pch;
		boolean operandFound = false;
		StringBuffer operand = new StringBuffer();
		for (int i = 0; i < formatedEq.length(); i++)
		{
			// At index 0 the current character stands in for the previous one; pch lets isOperator
			// tell a quoted or '/'-prefixed symbol from an operator.
			if (i > 0)
				pch = formatedEq.charAt(i - 1);
			else
				pch = formatedEq.charAt(i);
			ch = formatedEq.charAt(i);
			// E.g. "Price*2" gives "Price", "*", "2", while "'-'" stays one operand because its
			// '-' follows a quote.
			if (!isOperator(ch, pch) && !isSeparator(ch))
			{
				operand.append(ch);
				operandFound = true;
			}
			else
			{
				if (operandFound)
				{
					if (Services.Strings.hasValue(operand.toString()))
						inFix.addElement("" + operand);
					operand = new StringBuffer();
					operandFound = false;
				}
				inFix.addElement("" + ch);
			}
		}
		if (Services.Strings.hasValue(operand.toString()))
			inFix.addElement("" + operand);

		return inFix;
	}

	/**
	 * Reorders infix tokens into postfix with an operator stack. Operands go straight to the
	 * output, '(' is pushed, and ')' pops operators until the matching '(' and discards it. An
	 * operator first pops every stacked operator of equal or higher precedence, so all operators,
	 * including '^', group left to right. E.g. A + B * C gives A B C * +.
	 */
	static Vector getPostFix(Vector InFix)
	{
		Vector postFix = new Vector();
		Vector stack = new Vector();
		char ch;
		String ops;
		for (int i = 0; i < InFix.size(); i++)
		{
			ops = (String) InFix.elementAt(i);
			ch = ops.charAt(0);
			// getInFix gives each operator and parenthesis a token of its own.
			if (ops.length() == 1 && (isOperator(ch, ' ') || isSeparator(ch)))
			{
				switch (ch)
				{
				case '(':
					stack.addElement("" + ch);
					break;
				case ')':
					while (stack.size() > 0)
					{
						ops = (String) stack.elementAt(stack.size() - 1);
						stack.removeElementAt(stack.size() - 1);
						if (ops.charAt(0) == '(')
							break;
						postFix.addElement(ops);
					}
					break;
				default:
					while (stack.size() > 0)
					{
						String top = (String) stack.elementAt(stack.size() - 1);
						if (top.charAt(0) == '(' || preced(ch) > preced(top.charAt(0)))
						{
							break;
						}
						else
						{
							postFix.addElement(top);
							stack.removeElementAt(stack.size() - 1);
						}
					}
					stack.addElement(ops);
					break;
				}
			}
			else
			{
				postFix.addElement(ops);
			}
		}
		// Operators still on the stack are emitted from the top down.
		while (stack.size() > 0)
		{
			postFix.addElement(stack.elementAt(stack.size() - 1));
			stack.removeElementAt(stack.size() - 1);
		}

		return postFix;
	}

	/**
	 * Runs the postfix tokens on a string stack: each operand is resolved with
	 * getEntityTranslation when pushed, and each operator pops the right value, then the left, and
	 * pushes operate(left, right, op). Whatever remains is joined in stack order and stripped of
	 * quotes, so operands with no operator between them end up concatenated.
	 */
	static String evaluate(Vector postFix, PropertiesObject item)
	{
		Vector stack = new Vector();
		String val1, val2, op;
		op = "";
		val1 = "";
		val2 = "";
		char ch;
		for (int i = 0; i < postFix.size(); i++)
		{
			op = (String) postFix.elementAt(i);
			ch = (op.charAt(0));
			// Operators are one-character tokens of their own, as getInFix made them.
			if (op.length() != 1 || !isOperator(ch, ' '))
			{
				String translation = getEntityTranslation(op, item);
				stack.addElement(translation);
			}
			else
			{
				// With a single value on the stack, the operator is skipped and that value is
				// pushed back unchanged. With an empty stack, val1 keeps its earlier value, which
				// starts as "".
				if (stack.size() - 1 >= 0)
				{
					val1 = (String) stack.elementAt(stack.size() - 1);
					stack.removeElementAt(stack.size() - 1);
				}
				if (stack.size() - 1 >= 0)
				{
					// op is reused here to hold the left operand.
					op = (String) stack.elementAt(stack.size() - 1);
					stack.removeElementAt(stack.size() - 1);
					val1 = operate(op, val1, ch);
				}
				stack.addElement(val1);
			}
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < stack.size(); i++)
		{
			String str = (String) stack.elementAt(i);
			buffer.append(str);
		}
		String res = buffer.toString();
		res = Services.Strings.replace(res, "'", "");
		res = Services.Strings.replace(res, "\"", "");
		return res;
	}

	/**
	 * Operators other than '&' parse both sides, trimmed, as int. A parse failure, division by zero
	 * or an unknown operator falls back to concatenation, e.g. ("3","4",'+') gives "7" and
	 * ("a","4",'+') gives "a4".
	 */
	static String operate(String v1, String v2, char op)
	{
		// '&' concatenates; non-numeric operands also fall back to concatenation
		if (op == '&')
			return v1 + v2;

		try
		{
			int val1, val2;
			// Both sides are trimmed because operand values may carry surrounding spaces.
			val1 = Integer.parseInt(v1.trim());
			val2 = Integer.parseInt(v2.trim());
			// int arithmetic wraps on overflow without error.
			switch (op)
			{
			case '+':
				val1 = val1 + val2;
				break;
			case '-':
				val1 = val1 - val2;
				break;
			case '*':
				val1 = val1 * val2;
				break;
			case '/':
				// Integer division truncates toward zero, e.g. "7" / "2" gives "3".
				val1 = val1 / val2;
				break;
			case '%':
				val1 = val1 % val2;
				break;
			case '^':
				// MathUtilities.pow returns a double, which is cast back to int.
				val1 = (int) MathUtilities.pow(val1, val2);
				break;
			default:
				return operate(v1, v2, '&');
			}
			return String.valueOf(val1);
		}
		catch (Exception e)
		{
			return operate(v1, v2, '&');
		}
	}

	/**
	 * Precedence for getPostFix: '&' ranks with '+' and '-', so A+B&C groups as (A+B)&C; any other
	 * character gets 0.
	 */
	static int preced(char ch)
	{
		switch (ch)
		{
		case '+':
		case '-':
		case '&':
			return 1;
		case '*':
		case '/':
		case '%':
			return 2;
		case '^':
			return 3;
		}
		return 0;
	}

	/**
	 * Decides whether a token is read from the item rather than translated. Quoted text never is.
	 * Otherwise it is when the trimmed first dot segment or the whole token names a property, or
	 * when the lowercased token contains any known function name, e.g. an unquoted word containing
	 * "length". item must not be null here.
	 */
	static boolean isProperty(String entity, PropertiesObject item)
	{
		if (!Services.Strings.hasValue(entity))
			return false;
		if (entity.startsWith("'") || entity.startsWith("\""))
			return false;

		String[] strValues = Services.Strings.split(entity, ".");
		String firstToken = strValues[0];

		Object result = item.getProperty(firstToken.trim());

		if (result == null)
		{
			result = item.getProperty(entity);
			if (result == null)
			{

				return (StringUtil.contains(entity.toLowerCase(), FUNCTION_TRIM_END) || StringUtil.contains(entity.toLowerCase(), FUNCTION_TRIM_END)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_RTRIM)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_TRIM_START)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_LTRIM)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_TRIM)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_TO_UPPER)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_TO_LOWER)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_LENGTH)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_TO_FORMATTED_STRING)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_SUBSTRING)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_LAST_INDEX_OF)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_INDEX_OF)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_REPLACE)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_PADRIGHT)
						|| StringUtil.contains(entity.toLowerCase(), FUNCTION_PADLEFT)
						|| StringUtil.contains(entity.toLowerCase(),FUNCTION_TO_STRING)
						);
			}
			else
				return true;
		}
		else
			return true;
	}

	/**
	 * Only round parentheses count, so bracketed function arguments stay within one operand token.
	 */
	static boolean isSeparator(char ch)
	{
		switch (ch)
		{
		case '(':
		case ')':
			return true;
		}
		return false;
	}

	/**
	 * An operator character directly after '/', a double quote or a single quote is treated as
	 * text, e.g. the '-' in "'-'" or the second '/' of "//". getPostFix and evaluate pass ' ' as
	 * pch, so there only the character itself is checked.
	 */
	static boolean isOperator(char ch, char pch)
	{
		switch (ch)
		{
		case '&':
		case '-':
		case '*':
		case '+':
		case '/':
		case '%':
		case '^':
			if (pch == '/' || pch == '"' || pch == "'".charAt(0))
				return false;
			else
				return true;
		}
		return false;
	}

	/**
	 * Registers the strings that the application's language catalog may translate. Each is looked
	 * up there by its message name; MyApplication.getString falls back to the bundle text when the
	 * catalog has no translation.
	 */
	public static void initTranslatableResources(IntHashtable resources)
	{
		// Each resource id maps to a message name spelled the same as its AppStringsResource
		// constant.
		resources.put(AppStringsResource.GXM_ErrorLoadingMetadata, "GXM_ErrorLoadingMetadata");
		resources.put(AppStringsResource.GX_EmptyItemText, "GX_EmptyItemText");
		resources.put(AppStringsResource.GXM_view, "GXM_view");
		resources.put(AppStringsResource.GXM_update, "GXM_update");
		resources.put(AppStringsResource.GX_BtnDelete, "GX_BtnDelete");
		resources.put(AppStringsResource.GXM_insert, "GXM_insert");
		resources.put(AppStringsResource.GXM_Unknown, "GXM_Unknown");
		resources.put(AppStringsResource.GXM_close, "GXM_close");
		resources.put(AppStringsResource.GXM_logout, "GXM_logout");
		resources.put(AppStringsResource.GXM_retry, "GXM_retry");
		resources.put(AppStringsResource.GXM_cancel, "GXM_cancel");
		resources.put(AppStringsResource.GXM_Ok, "GXM_Ok");
		resources.put(AppStringsResource.GXM_NetworkError, "GXM_NetworkError");
		resources.put(AppStringsResource.GXM_LoadMore, "GXM_LoadMore");
		resources.put(AppStringsResource.GXM_Confirm, "GXM_Confirm");
	}
}
