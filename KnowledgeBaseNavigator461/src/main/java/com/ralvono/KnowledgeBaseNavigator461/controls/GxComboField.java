/*
 * Drop-down choice field over a caller-supplied object array, whose value is exchanged as the
 * selected element's string form. The array is kept so that string values can be mapped to indexes
 * and back. Theme fonts, text color and alpha are stored by applyTheme and used in paint. Clicks
 * and key presses go to a replaceable actions callback before the platform handling.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.ObjectChoiceField;

public final class GxComboField extends ObjectChoiceField implements IGxEdit, IGxThemeField {
	protected boolean mVisible=true;
	protected boolean mEnabled;

	private String mFieldId;
	private Object[] mArray;

	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();

	private int mFontColor = -1;
	private int mFontAlpha = -1;
	private ThemeClassDefinition mClassDefinition;  

	public GxComboField(String label, Object[] values, int defaultValueIndex, long style) {
		// The choices are set after the super call from the stored array, which getGx_Value and
		// setGx_Value index into.
		super(label, null, 0, style);

		mArray = values;
		setChoices(mArray);
		// Index 0 skips the call and relies on the field's initial selection.
		if (defaultValueIndex != 0)
			setSelectedIndex(defaultValueIndex);
	}
		
	@Override
	public Field getField() {
		return this;
	}

	public String getGx_Value() {
		int index = getSelectedIndex();

		// An index of -1 means nothing is selected, and it reads as an empty string.
		if (index == -1)
			return "";
		else
			return mArray[index].toString();
	}

	public void setGx_Value(String value) {
		// The first element whose equals accepts the string is selected; when none matches, the
		// current selection stays.
		for (int i=0;  i < mArray.length; i++) {
			if ( mArray[i].equals(value) ) {
				setSelectedIndex(i);
				break;
			}
		}
	}

	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String id) {
		mFieldId = id;
	}
	
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}
	
	@Override
	protected boolean navigationClick(int status, int time) {
		// When the callback returns true, the field's own click handling is skipped.
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}
	
	@Override
	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}
	
	public void paint(Graphics graphics)
	{
		// The color and alpha are set before super.paint so the choice text is drawn with them; -1
		// means leave the defaults.
		if (mFontColor != -1)
			graphics.setColor(mFontColor);
		if (mFontAlpha != -1)
			graphics.setGlobalAlpha(mFontAlpha);
		super.paint(graphics);
	}
	
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		// By default only fonts and text color are themed, with no background or borders.
		applyTheme(themeClass, ThemeUtils.THEME_FONTS);
	}

	public void applyTheme(ThemeClassDefinition themeClass, int applyFlags)
	{
		mClassDefinition = themeClass;
		if (mClassDefinition != null)
		{
			if ((applyFlags & ThemeUtils.THEME_FONTS) == ThemeUtils.THEME_FONTS)
			{
				// A lookup result of -1 keeps the previously stored color or alpha, so applying a
				// theme without a color does not clear an earlier one.
				int colorId = ThemeUtils.getColorId(mClassDefinition.getColor());
				if (colorId != -1)
					mFontColor = colorId;
				int colorAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
				if (colorAlpha != -1)
					mFontAlpha = colorAlpha;
				Font currentFont =this.getFont();
				this.setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), currentFont));
			}
			if ((applyFlags & ThemeUtils.THEME_BACK_COLOR) == ThemeUtils.THEME_BACK_COLOR)
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
			if ((applyFlags & ThemeUtils.THEME_BORDERS) == ThemeUtils.THEME_BORDERS)
				ThemeUtils.setBorders(mClassDefinition, this);
		}
	}

	public void setVisible(boolean value) {
		mVisible = value;
	}

	public boolean getVisibility() {
		return mVisible;
	}

	public void setEnabled(boolean isEnabled) {
		mEnabled = isEnabled;
	}

}
