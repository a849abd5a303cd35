/*
 * A radio-button choice built from "label:value" strings, with translated labels placed in a
 * vertical or horizontal manager; values go in and out as strings. When enabled, every button is
 * shown and the value is read from the group's selection. When read-only, only the button that
 * matches the selected value is added, and the value is kept in mSelectedValue.
 * initializeControlData must run after construction to create the buttons, and the font part of
 * applyTheme does nothing until it has.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.RadioButtonField;
import net.rim.device.api.ui.component.RadioButtonGroup;

public class GxRadioButtonField implements IGxEdit, IGxThemeField {
	
	/**
	 * getField returns this manager, so it is the element placed on screen and it holds the
	 * buttons.
	 */
	private Manager container;
	private String mFieldId;
	private String mSelectedValue;
	private RadioButtonGroup mRadioButtonGroup;
	private String[] mButtonLabels;
	private String[] mButtonValues;
	private RadioButtonField[] mRadioButtons;
	private boolean mIsEnabled;
	
	private ThemeClassDefinition mClassDefinition;
	private Font mFont;

	protected boolean mVisible = true;
	protected boolean mEnabled = false;	

	public GxRadioButtonField(String[] controlLabels, boolean enabled, String orientation, String selectedValue) {
		
		// Case-insensitive, so "vertical" also gives a vertical layout; any other value gives a
		// horizontal one.
		if (orientation.equalsIgnoreCase("Vertical")) {
			container = new GxVerticalFieldManager();
		}
		else {
			container = new GxHorizontalFieldManager();
		}
		
		mRadioButtonGroup = new RadioButtonGroup();		
		mButtonLabels = new String[controlLabels.length];
		mButtonValues = new String[controlLabels.length];
		mSelectedValue = selectedValue;
		mIsEnabled = enabled;
		for (int i = 0; i < controlLabels.length; i++) {
			String[] parts = Services.Strings.split(controlLabels[i], ':', true);
			
			// For an entry "Yes:1", the label is the translation of "Yes" and the value is "1".
			mButtonLabels[i] =  Services.Resources.getTranslation(parts[0]);
			mButtonValues[i] = parts[1];
		}
	}
	public void setSelectedIndex(int index) {
		mRadioButtonGroup.setSelectedIndex(index);
	}
	public void initializeControlData() {
		// No values means no buttons, and mRadioButtons stays null.
		if (mButtonValues == null || mButtonValues.length == 0) {
			return;
		}
		
		// Counts the buttons stored so far, which is also the next free slot in mRadioButtons.
		int selectedValueIndex = 0;
		long style; 
		if (mIsEnabled) {
			mRadioButtons = new RadioButtonField[mButtonValues.length];
		}
		else {
			// read-only: only the selected button is shown
			mRadioButtons = new RadioButtonField[1];
		}
		for (int i = 0; i < mButtonValues.length; i++) {
			boolean selected = false;
			// Matching ignores case, so a selected value of "b" selects the value "B".
			if (mButtonValues[i].equalsIgnoreCase(mSelectedValue)){
				selected = true;
			}

			if (selected || mIsEnabled) {
				if (mIsEnabled) {
					style = 18014398509481984L;
				}
				else {
					style = 36028797018963968L;
				}
				RadioButtonField button = new RadioButtonField(mButtonLabels[i], mRadioButtonGroup, selected, style);
				mRadioButtons[selectedValueIndex] = button;
				selectedValueIndex++;
				button.setEditable(mIsEnabled);
				container.add(button);
				if (!mIsEnabled) {
					// Read-only: the value is stored as written in mButtonValues and the loop
					// stops at the first match. With values {"A","B"} and "b" selected, one button
					// for "B" is added and mSelectedValue becomes "B". With no match, no button is
					// added.
					mSelectedValue = mButtonValues[i];
					break;
				}
			}
		}	
	}
	/**
	 * Gives "" when the group has no buttons. Read-only gives mSelectedValue. Enabled gives the
	 * value at the group's selected index, or "" when nothing is selected or the index lies past
	 * the values.
	 */
	public String getGx_Value() {
		if (mRadioButtonGroup == null || mRadioButtonGroup.getSize() == 0) {
			return "";
		}
		if (!mIsEnabled) {
			return mSelectedValue;
		}
		for (int i = 0; i < mRadioButtonGroup.getSize(); i++) {
			
			if (mRadioButtonGroup.getSelectedIndex() != -1 && mButtonValues.length > mRadioButtonGroup.getSelectedIndex()) {
				return mButtonValues[mRadioButtonGroup.getSelectedIndex()];
			}
			else {
				return "";
			}
		}
		return "";
	}
	
	public void setGx_Value(String value) {
		// Case-insensitive; if values repeat, the last match wins. Read-only only changes
		// mSelectedValue, not the button already shown.
		for (int i = 0; i < mButtonValues.length; i++) {
			if (value.equalsIgnoreCase(mButtonValues[i])) {
				if (mIsEnabled) {
					mRadioButtonGroup.setSelectedIndex(i);
				}
				else {
					mSelectedValue = mButtonValues[i];
				}
			}
		}
	}
	
	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String value) {
		mFieldId = value;
	}

	/**
	 * The callback is ignored; the buttons handle their own input.
	 */
	public void setGxFieldActions(GxFieldActionsCallback objFunction) {
		
	}

	public Field getField() {
		return container;
	}
	
	public void applyTheme(ThemeClassDefinition classDefinition) {
		
		// Does nothing before initializeControlData, or when a read-only control found no match
		// and left the first slot empty.
		if (mRadioButtons == null || mRadioButtons.length == 0 || mRadioButtons[0] == null) {
			return;
		}
		
		mClassDefinition = classDefinition;

		if (mClassDefinition != null) {
			// The first button's font is the base for the themed font, which is then set on every
			// button.
			mFont = mRadioButtons[0].getFont();
			mFont = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), 
					mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), mFont);
			
			for (int i = 0; i < mRadioButtons.length; i++) {
				mRadioButtons[i].setFont(mFont);
			}
		
		}		
	}	

	public void applyTheme(ThemeClassDefinition classDefinition, int flags) {
		((IGxThemeField)container).applyTheme(classDefinition, flags);
		applyTheme(classDefinition);
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}
	
	public boolean getVisibility() {
		return mVisible;
	}	
	
	public void setEditable(boolean editable) {
		// Records the flag only; whether the buttons can be edited is fixed by the constructor's
		// enabled argument.
		mEnabled = editable;
	}

}
