/*
 * Checked exception that DateUtil raises when a date part is not an integer.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

public class DateParseException extends Exception 
{
	public DateParseException(String msg) 
	{
		super(msg);
	}
}
