/*
 * An empty NullField that still carries an id and a string value, so it can sit where an
 * IGxThemeField is expected. Its theme, action and visibility calls do nothing.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.NullField;

public class GxNullField extends NullField implements IGxThemeField {

	private String mFieldId;
	private String mFieldValue;

	public GxNullField()
	{
		super();
	}
	
	public GxNullField(long style)
	{
		super(style);
	}
		
	public String getGx_Value()
	{
		return mFieldValue;
	}

	public void setGx_Value(String value)
	{
		mFieldValue = value;
	}
	
	public String getGxId()
	{
		return mFieldId;
	}

	public void setGXId(String value)
	{
		mFieldId = value;
	}

	/**
	 * The callback is discarded, because this field takes no input.
	 */
	public void setGxFieldActions(GxFieldActionsCallback objFunction)
	{
		
	}	

	public Field getField()
	{
		// The field is its own UI element.
		return this;
	}
	
	public void applyTheme(ThemeClassDefinition classDefinition) { }
	public void applyTheme(ThemeClassDefinition classDefinition, int flags) { }

	public void setVisible(boolean visible){}
	/**
	 * Reports false whatever setVisible was given.
	 */
	public boolean getVisibility() {return false;}	

}
