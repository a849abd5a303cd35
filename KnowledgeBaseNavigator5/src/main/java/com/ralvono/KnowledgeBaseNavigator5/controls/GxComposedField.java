package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Field;

/*
 *GxComposedField allows two Fields associating into a single control.
 *  
 *As example, this is useful in case we have a single control with a FieldManager
 *to implement a common border for that control in which you should have a row with
 *two Field objects: a Label and a BasicEditField, HorizontalFieldManager (which in turn contain 
 *a row with two or more controls) and so forth.
 *    
 */
public class GxComposedField implements IGxThemeField
{
	private IGxThemeField mField;
	private IGxThemeField mFieldManager;
	private int mFieldStyle;
	private int mManagerStyle;
	protected IGxThemeField mCellDelegate;
	
	public GxComposedField(IGxThemeField aField, int aFieldStyle, IGxThemeField aFieldManager, int aManagerStyle)
	{
		mField = aField;
		mFieldManager = aFieldManager;
		mFieldStyle = aFieldStyle;
		mManagerStyle = aManagerStyle;
	}

	public String getGx_Value()
	{
		return mField.getGx_Value();
	}

	public void setGx_Value(String value)
	{
		mField.setGx_Value(value);
	}

	public void setCaption(String caption)
	{
		mField.setCaption(caption);
	}

	public void setCaptionField(IGxThemeField captionLabel)
	{
		mField.setCaptionField(captionLabel);
	}

	public String getGxId()
	{
		return mField.getGxId();
	}

	public void setGXId(String aFieldID)
	{
		// Both parts get the id so either can be found by it.
		mField.setGXId(aFieldID);
		mFieldManager.setGXId(aFieldID);
	}

	public GxControlLayoutData getControlLayoutData()
	{
		return mField.getControlLayoutData();
	}

	public void setControlLayoutData(GxControlLayoutData aFieldLayout)
	{
		mField.setControlLayoutData(aFieldLayout);
	}
	
	public void setGxFieldActions(GxFieldActionsCallback aFieldActions)
	{
		mField.setGxFieldActions(aFieldActions);
	}
	
	public Field getField()
	{
		return mFieldManager.getField();
	}
	
	public void applyTheme(ThemeClassDefinition classDefinition)
	{
		// all theme parts
		applyTheme(classDefinition, 15);
	}	
	
	/**
	 * Each part receives only the bits its style mask allows; for example 15 with a field style of
	 * 1 gives the field just the text theme.
	 */
	public void applyTheme(ThemeClassDefinition classDefinition, int applyStyle)
	{
		mField.applyTheme(classDefinition, applyStyle & mFieldStyle);
		mFieldManager.applyTheme(classDefinition, applyStyle & mManagerStyle);
	}
	
	public void setVisible(boolean visible)
	{
		mFieldManager.setVisible(visible);
		mField.setVisible(visible);
		if (mCellDelegate != null)
			mCellDelegate.setVisible(visible);
	}
	
	public void setCellField(IGxThemeField cell)
	{
		mCellDelegate = cell;
	}
	
	/**
	 * Visibility is read from the inner field, though setVisible sets both parts.
	 */
	public boolean getVisibility()
	{
		return mField.getVisibility();
	}
	
	public void setPropertyValue(String aProperty, Object aValue) 
	{
	}
	
	/**
	 * Editability affects only the inner field.
	 */
	public void setEditable(boolean enabled)
	{
		mField.setEditable(enabled);
	}
	
	public boolean isEditable()
	{
		return mField.isEditable();
	}	
	

}
