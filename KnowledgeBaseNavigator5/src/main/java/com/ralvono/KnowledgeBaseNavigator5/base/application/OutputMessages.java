/*
 * List of OutputMessage entries that renders the chosen severities as newline-joined text and
 * tells whether any error is present; each OutputResult holds one.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.application;

import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;

@SuppressWarnings("serial")
class OutputMessages extends ExtendedVector
{

	public String getText ()
	{
		return getText(MessageLevel.MSG_SET_ALL);
	}
	
	public String getErrorText ()
	{
		return getText(MessageLevel.MSG_SET_ERROR);
	}

	public String getWarningText ()
	{
		return getText(MessageLevel.MSG_SET_WARNING);
	}

	/**
	 * The mask is indexed by each message's level, so a level outside 0..2 throws. With
	 * MSG_SET_ERROR and the messages ERROR "a", WARNING "b", ERROR "c", the result is "a\nc".
	 */
	private String getText (boolean[] msgTypes)
	{
		// One message a line.
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < size(); i++)
		{
			OutputMessage message = (OutputMessage)elementAt(i);
			if (msgTypes[message.getLevel()])
			{
				// The newline goes before every kept message except the first, so there is no
				// trailing separator; an empty list or no match gives an empty string.
				if (text.length() != 0)
					text.append('\n');
				text.append(message.getText());
			}
		}
		return text.toString();
	}
	
	public boolean hasErrors ()
	{
		for (int i = 0; i < size(); i++)
		{
			if (((OutputMessage)elementAt(i)).getLevel() == MessageLevel.ERROR)
				return true;
		}
		return false;
	}

}
