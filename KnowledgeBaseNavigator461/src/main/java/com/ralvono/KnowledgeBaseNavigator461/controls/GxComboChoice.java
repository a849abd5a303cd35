/*
 * Choice entry that pairs display text with an integer id and optional content; toString returns
 * the text.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

public class GxComboChoice
{
	public String mText;
	public int mId;
	public Object mContent;

	public GxComboChoice(String text, int level)
	{
		mText = text;
		mId = level;
	}

	public String toString()
	{
		return mText;
	}
}
