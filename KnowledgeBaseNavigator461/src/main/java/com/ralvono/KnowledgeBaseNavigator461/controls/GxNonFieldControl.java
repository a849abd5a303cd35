/*
 * Base class for theme elements that hold an id, a string value, an action callback, a theme
 * definition and visibility and editable flags. Its input handlers claim no events, and applying a
 * theme only stores the definition, so subclasses decide what is drawn.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;

/**
 * Non field control used for common attributes used on Themes
 * that aren't a field (i.e.: separator, line, label)
 */
public abstract class GxNonFieldControl implements IGxThemeField
{
	protected String mFieldId;
	protected String mFieldValue;
	/**
	 * Starts as a fresh callback, so it stays non-null unless setGxFieldActions is given null.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled = false;
	
	public GxNonFieldControl()
	{
	}

	public GxNonFieldControl(String gxId)
	{
		mFieldId = gxId;
	}

	public String getGxId()
	{
		return mFieldId;
	}

	public void setGXId(String gxId)
	{
		mFieldId = gxId;
	}

	public void setGxFieldActions(GxFieldActionsCallback callback)
	{
		mActions = callback;
	}

	/**
	 * Returning false leaves the click to the field's other handlers; keyChar does the same for
	 * keys.
	 */
	protected boolean navigationClick(int status, int time)
	{ 
		return false; 
	}

	public boolean keyChar(char key, int status, int time)
	{
		return false;
	}
	
	public String getGx_Value()
	{
		return mFieldValue;
	}

	public void setGx_Value(String value)
	{
		mFieldValue = value;
	}

	public void applyTheme(ThemeClassDefinition classDefinition)
	{
		// The one-argument form asks for the font part only.
		applyTheme(classDefinition, IGxThemeField.FONT);
	}

	public void applyTheme(ThemeClassDefinition classDefinition, int flags)
	{
		// Only stores the definition; the flags are ignored here.
		mClassDefinition = classDefinition;
		
	}	
	
	public void setVisible(boolean visible) {
		mVisible = visible;
	}
	
	public boolean getVisibility()
	{
		return mVisible;
	}	
	
	public void setEditable(boolean editable) {
		// Records the flag only; nothing here changes input handling.
		mEnabled = editable;
	}

}
