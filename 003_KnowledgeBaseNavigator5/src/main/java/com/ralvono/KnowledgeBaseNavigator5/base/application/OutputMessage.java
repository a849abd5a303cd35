package com.ralvono.flexibleclient_461.base.application;

public class OutputMessage 
{
	/**
	 * The level is expected to be one of the MessageLevel constants, 0 to 2.
	 */
	public OutputMessage(int level, String text)
	{
		mLevel = level;
		mText = text;
	}
	public native int getLevel ();
	
	public native String getText ();
	
	private int mLevel;
	private String mText;
}
