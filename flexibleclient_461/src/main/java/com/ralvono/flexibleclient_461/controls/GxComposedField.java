/*
 * Joins an inner field and the manager that wraps it into a single themed control. The manager's
 * Field is what gets placed on screen, while value, id and actions belong to the inner field.
 * Layout data, visibility and the cell delegate go to both. Each theme is split: the inner field
 * gets a copy without border or margins, and the manager gets the theme with layout properties
 * cleaned, so borders and margins are not applied twice.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Field;

public class GxComposedField implements IGxThemeField
{
	private IGxThemeField mField;
	private IGxThemeField mFieldManager;
	private int mFieldStyle;
	private int mManagerStyle;
	
	protected IGxThemeField mCellDelegate;
	
	public GxComposedField(IGxThemeField field, int fieldStyle, IGxThemeField fieldManager, int managerStyle)
	{
		mField = field;
		mFieldManager = fieldManager;
		mFieldStyle = fieldStyle;
		mManagerStyle = managerStyle;
	}

	@Override
	public String getGx_Value() 
	{
		return mField.getGx_Value();
	}

	@Override
	public void setGx_Value(String sValue) 
	{
		mField.setGx_Value(sValue);
	}

	@Override
	public void setCaption(String sCaption) {
		
	}

	@Override
	public void setCaptionField(IGxThemeField caption) {
		
	}

	@Override
	public String getGxId() 
	{
		return mField.getGxId();
	}

	@Override
	public void setGXId(String sControlId) 
	{
		mField.setGXId(sControlId);
	}

	@Override
	public GxControlLayoutData getControlLayoutData() 
	{
		return mField.getControlLayoutData();
	}

	@Override
	public void setControlLayoutData(GxControlLayoutData oLayoutData) 
	{
		mField.setControlLayoutData(oLayoutData);
		// Both parts share the same layout data object.
		mFieldManager.setControlLayoutData(oLayoutData);
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback actionCallback) 
	{
		mField.setGxFieldActions(actionCallback);
	}

	@Override
	public Field getField()
	{
		return mFieldManager.getField();
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		// A copy keeps the caller's theme unchanged when its border and margins are cleared for
		// the inner field.
		ThemeClassDefinition fieldTheme = new ThemeClassDefinition();
		PaintUtils.copyProperties(themeClass, fieldTheme);
		ThemeUtils.setBorder(fieldTheme, null);
		ThemeUtils.setMargins(fieldTheme, null);
		mField.applyTheme(fieldTheme);
		
		mFieldManager.applyTheme(PaintUtils.cleanLayoutProperties(themeClass));
	}
	
	public void applyTheme(ThemeClassDefinition themeClass, int state)
	{
		ThemeClassDefinition fieldTheme = new ThemeClassDefinition();
		PaintUtils.copyProperties(themeClass, fieldTheme);
		ThemeUtils.setBorder(fieldTheme, null);
		ThemeUtils.setMargins(fieldTheme, null);
		mField.applyTheme(fieldTheme, state);
		
		mFieldManager.applyTheme(PaintUtils.cleanLayoutProperties(themeClass), state);
	}

	@Override
	public void setVisible(boolean sFlag) 
	{
		mField.setVisible(sFlag);
		mFieldManager.setVisible(sFlag);
	}

	@Override
	public void setPropertyValue(String sPropertyName, Object oValue) {
		
	}

	@Override
	public void setCellField(IGxThemeField cellField)
	{
		mCellDelegate = cellField;
		
		// A null cell field is recorded here but not passed down, so both parts keep their earlier
		// delegate.
		if (cellField != null)
		{
			mField.setCellField(mCellDelegate);
			mFieldManager.setCellField(mCellDelegate);
		}
	}

	@Override
	public boolean getVisibility() 
	{
		if (mCellDelegate != null && !mCellDelegate.getVisibility())
			return false;
		// Visible when either part is visible, unless the cell is hidden.
		return ((mField.getVisibility()) || (mFieldManager.getVisibility()));
	}

	@Override
	public void setEditable(boolean sIsEditable) 
	{
	}

	@Override
	public boolean isEditable() 
	{
		return false;
	}
}
