/*
 * Checked exception carrying only a message, with no cause attached.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

public class DateParseException extends Exception
{
	public DateParseException(String message)
	{
		super(message);
	}
}
