/*
 * Shows a text label inside a horizontal row container, used as a separator line between groups of
 * fields. The constructor builds the row and the label, then either themes both from the theme
 * class or, when there is none, gives the row a fixed gray background. getField hands out the
 * container, so callers place the whole row. Value, id, editing and action methods hold no state.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class GxBreakByControl implements IGxThemeField {
	/**
	 * Row container that holds the label; getField returns this object, not the label.
	 */
	GxHorizontalFieldManager mSeparator = new GxHorizontalFieldManager(1188950301625810944L);
	GxLabelField mLabelSep;

	public GxBreakByControl(String label, ThemeClassDefinition classDef)
	{
		if (classDef == null)
		{
			// Gray separator when there is no theme class
			Background bgcolor = BackgroundFactory.createSolidBackground(0x808080); 
			mSeparator.setBackground(bgcolor);
		}
		
		// Without a theme class the label is built with an extra int argument, because no theme
		// will style it later.
		if (classDef != null)
			mLabelSep = new GxLabelField(label, 1188950305920778246L);
		else
			mLabelSep = new GxLabelField(label, 0xF5F5F5, 1188950305920778246L);
		// applyTheme styles both the row and the label, so it has to run after the label is
		// assigned.
		if (classDef != null)
			applyTheme(classDef);
		mSeparator.add(mLabelSep);

	}

	/**
	 * The row gets margins, borders and background and the label gets only fonts, so the label
	 * text draws over the row's background.
	 */
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		mSeparator.applyTheme(themeClass, ThemeUtils.THEME_MARGINS | ThemeUtils.THEME_BORDERS | ThemeUtils.THEME_BACK_COLOR);
		mLabelSep.applyTheme(themeClass, ThemeUtils.THEME_FONTS);
	}

	/**
	 * The caller's flags go to both the row and the label unchanged.
	 */
	public void applyTheme(ThemeClassDefinition themeClass, int applyFlags)
	{
		mSeparator.applyTheme(themeClass, applyFlags);
		mLabelSep.applyTheme(themeClass, applyFlags);
	}


	/**
	 * Visibility is not tracked: setVisible ignores its argument and getVisibility reports true.
	 */
	public void setVisible(boolean visible) {
	}

	public boolean getVisibility() {
		return true;
	}

	@Override
	public void setEditable(boolean isEditable) {
	}

	/**
	 * The value and id read back as empty strings, and their setters ignore their input.
	 */
	@Override
	public String getGx_Value() {
		return "";
	}

	@Override
	public void setGx_Value(String value) {
	}

	@Override
	public String getGxId() {
		return "";
	}

	@Override
	public void setGXId(String value) {
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
	}

	@Override
	public Field getField() {
		return mSeparator;
	}

}
