/*
 * Shows a group separator: a horizontal manager holding one label, returned as this control's
 * Field. Without a theme class the separator gets a fixed solid background and the label an
 * explicit color. With one, both are styled through applyTheme. The value, id, layout data,
 * visibility and edit members store nothing and return null or false.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.controls.managers.GxHorizontalFieldManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class GxBreakByControl implements IGxThemeField
{
	protected GxHorizontalFieldManager mSeparator = new GxHorizontalFieldManager(1188950301625810944L);
	protected GxLabelField mLabelSep;
	
	public GxBreakByControl(String sLabel,  ThemeClassDefinition themeClass)
	{
		if (themeClass == null)
		{
			Background bg = BackgroundFactory.createSolidBackground(0x808080);
			mSeparator.setBackground(bg);
		}
		
		// The themed branch builds the label without a color argument, so its look comes from
		// applyTheme just below.
		if (themeClass != null)
			mLabelSep = new GxLabelField(sLabel, 1188950305920778246L);
		else
			mLabelSep = new GxLabelField(sLabel, 0xF5F5F5, 1188950305920778246L);
		
		// The theme is applied before the label joins the separator, and it already reaches the
		// label through mLabelSep.
		if (themeClass != null)
			applyTheme(themeClass);
		
		mSeparator.add(mLabelSep);
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		// Defaults to the read-only state, since a separator takes no input.
		applyTheme(themeClass, VisualState.READONLY);
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int visualState)
	{
		ThemeUtils.setVisualState(this, this.mSeparator, mLabelSep, themeClass, visualState);
		// Applies the theme's spacing to the label after the visual state is set on the separator
		// and label.
		ThemeUtils.spacingStyle(themeClass, mLabelSep);
	}

	@Override
	public String getGx_Value() {
		return null;
	}

	@Override
	public void setGx_Value(String sValue) {
	}

	@Override
	public String getGxId() {
		return null;
	}

	@Override
	public void setGXId(String sControlId) {
	}
	
	@Override
	public GxControlLayoutData getControlLayoutData() {
		return null;
	}

	@Override
	public void setControlLayoutData(GxControlLayoutData oLayoutData) {
		
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback actionCallback) {
		// Nothing here...
	}

	@Override
	public Field getField() {
		return this.mSeparator;
	}

	@Override
	public void setPropertyValue(String sPropertyName, Object oValue) {
	}

	@Override
	public void setVisible(boolean sFlag) {
	}
	
	@Override
	public boolean getVisibility() 
	{
		// Always false, and setVisible does not change it.
		return false;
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

	@Override
	public void setCaption(String sCaption) 
	{
	}

	@Override
	public void setCaptionField(IGxThemeField caption) 
	{
	}

	@Override
	public void setCellField(IGxThemeField cellField)
	{
		
	}
}
