/*
 * Holds one log entry: a tag, text and numeric level, stamped with the system time when created;
 * getStringType maps the level to a name.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

public final class Log
{
	public static final int ERROR		= 1;
	public static final int EXCEPTION	= 2;
	public static final int WARNING	= 3;
	public static final int LOG		= 4;
	public static final int DEBUG		= 5;
	/**
	 * Aliases share values, so INFO reports as LOG and DETAIL as EXCEPTION.
	 */
	public static final int INFO		= LOG;
	public static final int DETAIL	= EXCEPTION;
	
	private String text;
	private String tag;
	public int type;
	public long timeStamp;
	
	public Log(String tag,String text,int type)
	{
		this.text=text;
		this.type=type;
		this.tag=tag;
		
		timeStamp=System.currentTimeMillis();
	}
	
	public String getText()
	{
		return text;
	}
	
	public String getTag(){
		return tag;
	}
	
	/**
	 * Tag and text are joined with no separator.
	 */
	public String getFullMessage(){
		return tag+text;
	}
	
	public String getStringType()
	{
		String result;
		
		switch (type){
		case LOG:
			result="LOG";
			break;
		case DEBUG:
			result="DEBUG";
			break;
		case WARNING:
			result="WARNING";
			break;
		case EXCEPTION:
			result="EXCEPTION";
			break;
		// Any unknown level number reports as ERROR.
		default:
		case ERROR:
			result="ERROR";
			break;
		}
				
		return result;
	}
	
}
