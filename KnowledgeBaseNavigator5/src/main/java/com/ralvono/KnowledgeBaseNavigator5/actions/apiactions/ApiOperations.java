/*
 * Runs small arithmetic, comparison, string and type-conversion operations selected by a
 * case-insensitive method name. DoApi dispatches to one handler, which reads positional parameters
 * as strings, computes a result and stores it with setAPIReturnedValue; DoApi then calls Done.
 * Booleans come back as the strings "true" or "false" and numbers as decimal strings. Integer
 * handlers treat any parameter that fails to parse as 0.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public class ApiOperations extends ApiAction
{
	
	private static String lTag = "[OPERATIONS]";
	private static final String EQUAL_STRING = "equalString";
	private static final String ADD = "add";
	private static final String SUBSTRACT = "subtract";
	private static final String MULTIPLY = "multiply";
	
	private static final String STRING_CONCAT = "stringConcat";	
	private static final String STRING_CONTAINS = "stringContains";	
	private static final String BIGGER_OR_EQUAL = "biggerOrEqualThan";
	private static final String NOT = "notX";

	private static final String STRING_TO_INT = "stringToInt";
	private static final String INT_TO_STRING = "intToString";
	private static final String DOUBLE_TO_STRING = "doubleToString";
	private static final String STRING_TO_DOUBLE = "stringToDouble";
	

	@Override
	protected boolean DoApi()
	{
		// Stays false for a null or unrecognized method, so Done and the caller both see failure
		// in that case.
		boolean retorno = false;
		if (mMethod != null) 
		{
			if (mMethod.equalsIgnoreCase(EQUAL_STRING)) 
			{				
				retorno = true;
				doIsEqual();
			} 
			else if (mMethod.equalsIgnoreCase(ADD)) 
			{
				retorno = true;
				doAdd();
			}
			else if (mMethod.equalsIgnoreCase(SUBSTRACT)) 
			{
				retorno = true;
				doSubstract();
			}
			else if (mMethod.equalsIgnoreCase(MULTIPLY)) 
			{
				retorno = true;
				doMultiply();
			}
			else if (mMethod.equalsIgnoreCase(BIGGER_OR_EQUAL)) 
			{
				retorno = true;
				doIsBigger();
			}
			else if (mMethod.equalsIgnoreCase(STRING_CONCAT)) 
			{				
				retorno = true;
				doConcat();
			}
			else if (mMethod.equalsIgnoreCase(STRING_CONTAINS)) 
			{				
				retorno = true;
				doContains();
			}
			else if (mMethod.equalsIgnoreCase(NOT)) 
			{				
				retorno = true;
				doNot();
			}
			else if (mMethod.equalsIgnoreCase(STRING_TO_INT) || mMethod.equalsIgnoreCase(STRING_TO_DOUBLE) ||
					 mMethod.equalsIgnoreCase(INT_TO_STRING) || mMethod.equalsIgnoreCase(DOUBLE_TO_STRING))
			{				
				retorno = true;
				doChangeType();
			}
			else {
				Services.Log.warning(lTag, "Unrecognized operation: " + mMethod);
			}
		}
		// Every handler sets its value synchronously, so the result is stored before Done reports
		// completion.
		Done(retorno);
		return retorno;
	}
	
	// doChangeType
	private void doChangeType() 
	{		
		// All four conversion names share this path and return the first parameter's string form
		// unchanged, e.g. "42" stays "42" for both stringToInt and intToString.
		String parameter = getParameterValue(0, "").toString();
		setAPIReturnedValue(parameter);
	}
	
	// doIsEqual
	private void doIsEqual() 
	{
		String p1 = getParameterValue(0, "").toString();
		String p2 = getParameterValue(1, "").toString();
		String retorno = "false";
		
		// Case-sensitive comparison, unlike the matching of the method name; "Abc" and "abc" give
		// "false".
		if(p1.equals(p2))
		{
			retorno = "true";
		}	
		setAPIReturnedValue(retorno);
	}
	
	// doConcat
	private void doConcat() 
	{
		String p1 = getParameterValue(0, "").toString();
		String p2 = getParameterValue(1, "").toString();
		
		setAPIReturnedValue(p1+p2);
	}
	
	// doContains
	private void doContains() 
	{
		String p1 = getParameterValue(0, "").toString();
		String p2 = getParameterValue(1, "").toString();
		String retorno = "false";
		
		// An empty second parameter always gives "true", because indexOf("") returns 0.
		if(p1.indexOf(p2)!= -1)
		{
			retorno = "true";
		}
		
		setAPIReturnedValue(retorno);
	}
	
	// doNot
	private void doNot() 
	{
		String p1 = getParameterValue(0, "").toString();		
		String retorno = "true";
		
		// Only the exact string "true" negates to "false"; "TRUE", "1" or an empty value all give
		// "true".
		if(p1.equals("true"))
		{
			retorno = "false";
		}
		
		setAPIReturnedValue(retorno);
	}	
	
	// doAdd
	private void doAdd() 
	{
		// "0" is the default when a parameter is absent, so a missing operand adds nothing.
		String p1 = getParameterValue(0, "0").toString();
		String p2 = getParameterValue(1, "0").toString();
		
		int n1 = 0;
		int n2 = 0;
		
		// A failed parse leaves the operand at 0, e.g. "abc" + "5" gives "5"; decimals such as
		// "1.5" also fail Integer.parseInt.
		try{
			n1 = Integer.parseInt(p1);
		}catch(Exception e){}
		
		try{
			n2 = Integer.parseInt(p2);
		}catch(Exception e){}
		
		// int arithmetic wraps on overflow instead of raising an error.
		setAPIReturnedValue(""+(n1+n2));
	}
	
	// doSubstract
	private void doSubstract() 
	{
		String p1 = getParameterValue(0, "0").toString();
		String p2 = getParameterValue(1, "0").toString();
		
		int n1 = 0;
		int n2 = 0;
		
		try{
			n1 = Integer.parseInt(p1);
		}catch(Exception e){}
		
		try{
			n2 = Integer.parseInt(p2);
		}catch(Exception e){}
		
		// Operand order matters: "3" and "10" give "-7".
		setAPIReturnedValue(""+(n1-n2));
	}
	
	// doMultiply
	private void doMultiply() 
	{
		String p1 = getParameterValue(0, "0").toString();
		String p2 = getParameterValue(1, "0").toString();
		
		int n1 = 0;
		int n2 = 0;
		
		try{
			n1 = Integer.parseInt(p1);
		}catch(Exception e){}
		
		try{
			n2 = Integer.parseInt(p2);
		}catch(Exception e){}
		
		// Any operand that fails to parse becomes 0, which makes the product "0".
		setAPIReturnedValue(""+(n1*n2));
	}
	
	// doIsBigger
	private void doIsBigger() 
	{
		String p1 = getParameterValue(0, "0").toString();
		String p2 = getParameterValue(1, "0").toString();
		
		int n1 = 0;
		int n2 = 0;
		
		try{
			n1 = Integer.parseInt(p1);
		}catch(Exception e){}
		
		try{
			n2 = Integer.parseInt(p2);
		}catch(Exception e){}
		
		String retorno = "false";
		// Equal values count as true, e.g. "7" and "7" give "true"; "x" and "0" also give "true",
		// since both end up as 0.
		if(n1>=n2)
		{
			retorno = "true";
		}
		setAPIReturnedValue(retorno);
	}

}
