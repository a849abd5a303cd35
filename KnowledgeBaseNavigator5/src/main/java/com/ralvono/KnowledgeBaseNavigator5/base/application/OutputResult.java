/*
 * Outcome of an operation: a status code, where 0 means success, plus a message list, with
 * factories for plain success and for a single error.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.application;

import java.util.Vector;

public class OutputResult
{
	/**
	 * Copies the messages into a fresh list, so later changes to the argument do not reach this
	 * result; null gives an empty list.
	 */
	public OutputResult (int result, OutputMessages messages)
	{
		mStatusCode = result;
		mMessages = new OutputMessages();
		if (messages != null)
			mMessages.addAll (messages);
	}
	
	public OutputResult (int statusCode, OutputMessage message)
	{
		this (statusCode, new OutputMessages ());
		mMessages.add (message);
	}

	public OutputResult (OutputMessages messages) 
	{
		this (0, messages); 
	}
	
	public static OutputResult ok ()
	{
		return new OutputResult (new OutputMessages ());
	}
	
	public static OutputResult error (String message)
	{
		return new OutputResult (1, new OutputMessage (MessageLevel.ERROR, message));
	}
		
	/**
	 * Both checks count: error() gives status 1 and false, status 0 with any ERROR message is
	 * false too, and ok() gives true.
	 */
	public boolean isOk ()
	{
		return mStatusCode == 0 && !mMessages.hasErrors ();
	}
	
	public String getErrorText ()
	{
		return mMessages.getErrorText ();
	}
	
	public String getText ()
	{
		return mMessages.getText ();
	}
	
	public String getWarningText ()
	{
		return mMessages.getWarningText ();
	}
	
	public int getStatusCode ()
	{
		return mStatusCode;
	}
	
	/**
	 * Returns the held list itself, so additions through it change later isOk and text results.
	 */
	public Vector getMessages ()
	{
		return mMessages;
	}
	
	private OutputMessages mMessages;
	private int mStatusCode;
}
