/*
 * Checkbox whose checked state is exchanged as a pair of configurable strings, "true" and "false"
 * by default. getGx_Value maps the state to one of the two strings, and setGx_Value turns a string
 * back into a state. Theme styling covers borders, background color and image, and margins with
 * padding. Clicks and key presses go to a replaceable actions callback before the platform
 * handling.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.component.CheckboxField;

public class GxCheckBox extends CheckboxField implements IGxEdit, IGxThemeField
{
	protected boolean mVisible = true;
	protected boolean mEnabled;
	protected ThemeClassDefinition mClassDefinition;

	/**
	 * These strings are what getGx_Value returns and what setGx_Value compares against.
	 */
	protected String mCheckedValue = "true";
	protected String mUnCheckedValue = "false";

	private String mFieldId;
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();

	public GxCheckBox(String label, long style)
	{
		// The box always starts unchecked; the style is passed through unchanged.
		super(label, false, style);
	}

	public GxCheckBox()
	{
	}

	public GxCheckBox(Context context)
	{

	}

	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}

	@Override
	protected boolean navigationClick(int status, int time) {
		// When the callback returns true, the checkbox's own click handling is skipped.
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}
	
	@Override
	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}

	/**
	 * For example, with the checked value set to "S" and the box ticked, this returns "S".
	 */
	public String getGx_Value() {

		if (getChecked())
			return mCheckedValue;
		else
			return mUnCheckedValue;
	}

	/**
	 * Only the checked string checks the box, ignoring case, so "TRUE" works with the defaults;
	 * any other string, including the unchecked value, unchecks it. The value must not be null
	 * because equalsIgnoreCase is called on it.
	 */
	public void setGx_Value(String value) {
		if (value.equalsIgnoreCase(mCheckedValue))
			this.setChecked(true);
		else
			this.setChecked(false);
	}

	/**
	 * Changing the mapping does not change the current checked state; it only affects later reads
	 * and writes.
	 */
	public void setCheckedValue(String value)
	{
		mCheckedValue = value;
	}

	public void setUnCheckedValue(String value)
	{
		mUnCheckedValue = value;
	}

	public String getGxId()
	{
		return mFieldId;
	}

	public void setGXId(String id)
	{
		mFieldId = id;
	}

	public Field getField() {
		return this;
	}
	
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		// The default flags leave out fonts, so the platform checkbox font is kept unless
		// THEME_FONTS is passed explicitly.
		applyTheme(themeClass, ThemeUtils.THEME_BORDERS | ThemeUtils.THEME_BACK_COLOR | ThemeUtils.THEME_MARGINS);
	}

	public void applyTheme(ThemeClassDefinition themeClass, int applyFlags)
	{
		mClassDefinition = themeClass;
		if (mClassDefinition != null)
		{
			if ((applyFlags & ThemeUtils.THEME_FONTS) == ThemeUtils.THEME_FONTS)
			{
				Font currentFont =this.getFont();
				this.setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), 
						mClassDefinition.getFontStyle(), currentFont));
			}
			if ((applyFlags & ThemeUtils.THEME_BACK_COLOR) == ThemeUtils.THEME_BACK_COLOR)
			{
				// The background flag applies both the background color and the background image.
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
				ThemeUtils.setBackgroundImage(mClassDefinition, this);
			}
			if ((applyFlags & ThemeUtils.THEME_BORDERS) == ThemeUtils.THEME_BORDERS)
				ThemeUtils.setBorders(mClassDefinition, this);
			if ((applyFlags & ThemeUtils.THEME_MARGINS) == ThemeUtils.THEME_MARGINS)
			{
				// The margins flag also sets padding.
				ThemeUtils.setMargin(mClassDefinition, this);
				ThemeUtils.setPadding(mClassDefinition, this);
			}
		}
	}

	public void setVisible(boolean value) {
		mVisible = value;
	}

	public boolean getVisibility() {
		return mVisible;
	}

	/**
	 * The flag is only stored, and the field's editability is not changed.
	 */
	public void setEnabled(boolean value) {
		mEnabled = value;
	}

}
