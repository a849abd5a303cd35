/*
 * Holds one log entry: a tag, its text and a severity level, where a lower number is more severe.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

public final class Log
{
	public static final int ERROR = 1;
	public static final int EXCEPTION = 2;
	public static final int WARNING = 3;
	public static final int LOG = 4;
	public static final int DEBUG = 5;
	
	private String tag;
	private String text;
	public int type;

	public Log(String tag, String text, int type)
	{
		this.text = text;
		this.type = type;
		this.tag = tag;
	}

	public String getText()
	{
		return text;
	}

	public String getTag()
	{
		return tag;
	}
	
	/**
	 * No separator is added; the built-in tags in LogManager already end with a space.
	 */
	public String getFullMessage()
	{
		return this.tag + this.text;
	}
}
