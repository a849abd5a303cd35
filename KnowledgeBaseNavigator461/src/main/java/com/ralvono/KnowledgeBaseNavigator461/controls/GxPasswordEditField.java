/*
 * A password edit field that can also act as a numeric field, in which case an empty value is read
 * and written as "0". Clicks and keys go to the action callback first, and the base field handles
 * them only when the callback does not. applyTheme sets the font colour, alpha and family, the
 * background and the borders, chosen by flag bits. paint then uses the stored colour and alpha to
 * draw the text.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.PasswordEditField;
import net.rim.device.api.ui.text.NumericTextFilter;

public class GxPasswordEditField extends PasswordEditField implements IGxEdit, IGxThemeField {
	private String mFieldId;
	/**
	 * Starts at 0 with alpha 255; applyTheme replaces either only with a result other than -1, so
	 * the -1 checks in paint never skip.
	 */
	private int mFontColor = 0;
	private int mFontAlpha = 255;
	private ThemeClassDefinition mClassDefinition;

	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private boolean mIsNumeric = false;
	/**
	 * When true, setGx_Value turns an empty value into "0" for numeric fields; getGx_Value always
	 * reads empty numeric text as "0".
	 */
	protected boolean mUseZeroAsEmpty = true;

	protected boolean mVisible = true;
	protected boolean mEnabled = false;

	public GxPasswordEditField(){
		super();
	}

	public GxPasswordEditField(String label, String text){
		super(label, text);
	}
	public GxPasswordEditField(String label, String text, int maxNumChars, long style, boolean isSigned, boolean isDecimal){
			super(label, text, maxNumChars, style);

		// numeric style flag
		if ((style & 0x1000000L) == 0x1000000L)  {
				// Only this constructor can make the field numeric; the filter is picked from the
				// four combinations of isSigned and isDecimal.
				mIsNumeric = true;
			if (isSigned && isDecimal){
				setFilter(new NumericTextFilter(3));
			}
			else if (isSigned){
				setFilter(new NumericTextFilter(1));
			}
			else if (isDecimal){
				setFilter(new NumericTextFilter(2));
			}
			else {
				setFilter(new NumericTextFilter());
			}
		}
	}

	public Field getField() {
		return this;
	}

	/**
	 * Empty text reads as "0" when numeric and as "" otherwise.
	 */
	public String getGx_Value() {
		if (mIsNumeric && !Services.Strings.hasValue(getText()))
			return "0";
		else
			return getText();
	}

	public void UseZeroAsEmpty(boolean value) {
		mUseZeroAsEmpty = value;
    }

	public void setGx_Value(String value) {
		if (value != null) {
			// Trimming comes first, so "  " counts as empty (and becomes "0" when numeric with
			// mUseZeroAsEmpty), and " 12 " is stored as "12".
			value = value.trim();
		}
		if (mIsNumeric && !Services.Strings.hasValue(value) && mUseZeroAsEmpty)
			value = "0";
		setText(value);
	}

	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String value) {
		mFieldId = value;
	}

	public void setGxFieldActions(GxFieldActionsCallback objFunction){
		mActions = objFunction;
	}

	protected boolean navigationClick(int status, int time)
	{
		// If the callback reports the click handled, the base field never sees it.
		if (mActions.navigationClick(status, time))
			return true;

		return super.navigationClick(status, time);
	}

	public boolean keyChar(char key, int status, int time)
	{
		if (mActions.keyChar(key, status, time))
			return true;

		return super.keyChar(key, status, time);
	}

	public void applyTheme(ThemeClassDefinition classDefinition) { 
		applyTheme(classDefinition, IGxThemeField.FONT);
	}

	/**
	 * flags is a bit mask, and each section runs only when its bit is set. A null definition is
	 * stored but changes nothing on the field.
	 */
	public void applyTheme(ThemeClassDefinition classDefinition, int flags)	{

		mClassDefinition = classDefinition;

		if (mClassDefinition != null) {
			// font
			if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT) 
			{
				// get font color and alpha
				int color = ThemeUtils.getColorId(mClassDefinition.getColor());
				if (color != -1){
					mFontColor = color;
				}
				
				int alpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
				if (alpha != -1){
					mFontAlpha = alpha;
				}

				// get font family
				Font lastFont = getFont();
				// The current font is passed in, and the result replaces it.
				lastFont = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), 
														mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), lastFont);
				setFont(lastFont);
			}

			// background
			if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)	{
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
			}

			// borders
			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER){
				ThemeUtils.setBorders(mClassDefinition, this);
			}
		}		
	}	

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean getVisibility() {
		return mVisible;
	}

	public void setEditable(boolean editable) {
		mEnabled = editable;
		// Updates both the recorded flag and the base field's editable state.
		super.setEditable(editable);
	}
	
	public void paint( Graphics graphics )
	{
		// Apply the font color and alpha
		if (mFontColor != -1){
			graphics.setColor(mFontColor);
		}
		
		if (mFontAlpha != -1){
			graphics.setGlobalAlpha(mFontAlpha);
		}
		
		super.paint(graphics);
    }	
}
