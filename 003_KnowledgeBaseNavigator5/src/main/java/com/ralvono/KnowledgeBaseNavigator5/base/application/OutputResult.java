package com.ralvono.flexibleclient_461.base.application;

import java.util.Vector;

public class OutputResult
{
	/**
	 * Always creates its own list; a null messages argument leaves it empty instead of failing.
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
		// Delegates first so the list exists before the single message is added.
		this (statusCode, new OutputMessages ());
		mMessages.add (message);
	}

	public OutputResult (OutputMessages messages) 
	{
		// A message-only result gets status code 0.
		this (0, messages); 
	}
	
	public static native OutputResult ok ();
	
	public static native OutputResult error (String message);
		
	public native boolean isOk ();
	
	public native String getErrorText ();
	
	public native String getText ();
	
	public native String getWarningText ();
	
	public native int getStatusCode ();
	
	public native Vector getMessages ();
	
	private OutputMessages mMessages;
	private int mStatusCode;
}
