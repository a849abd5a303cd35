/*
 * Holds one message's level and text, both fixed at construction; the level must be a MessageLevel
 * code, because readers use it as a mask index.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.application;

public class OutputMessage 
{
	public OutputMessage(int level, String text)
	{
		mLevel = level;
		mText = text;
	}
	public int getLevel ()
	{
		return mLevel;
	}
	
	public String getText ()
	{
		return mText;
	}
	
	private int mLevel;
	private String mText;
}
