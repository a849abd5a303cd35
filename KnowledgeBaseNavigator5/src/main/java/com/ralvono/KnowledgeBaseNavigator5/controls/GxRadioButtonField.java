/*
 * Radio-button group control built from label:value option strings and laid out in a vertical or
 * horizontal manager, which getField returns. The constructor only parses the options;
 * initializeControlData must run before any buttons exist or applyTheme(ThemeClassDefinition) has
 * any effect. When editable, every option becomes a focusable button and the value is read from
 * the group. When not editable, only the selected option is shown and its value is kept in
 * mSelectedValue. mIsCodeChange mutes the group listener during selection changes made in code, so
 * only user changes raise the value-changed action.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.RadioButtonField;
import net.rim.device.api.ui.component.RadioButtonGroup;

public class GxRadioButtonField extends GxNonFieldControl {
	private Manager container;
	private String mSelectedValue;
	private RadioButtonGroup mRadioButtonGroup;
	private String[] mButtonLabels;
	private String[] mButtonValues;
	private RadioButtonField[] mRadioButtons;
	private Font mFont;
	private boolean mIsCodeChange;

	public GxRadioButtonField(String[] values, boolean enabled, String orientation, String selectedValue) {

		// build container
		if (orientation.equalsIgnoreCase("Vertical"))
			container = new GxVerticalFieldManager();
		else
			container = new GxHorizontalFieldManager();

		mRadioButtonGroup = new RadioButtonGroup();
		mRadioButtonGroup.setChangeListener(new FieldChangeListener() {
			public void fieldChanged(Field field, int context) {
				// On user value change fire the value changed action
				if (!mIsCodeChange && (field instanceof RadioButtonField) && ((RadioButtonField) field).isSelected())
					doValueChanged();
			}
		});

		mButtonLabels = new String[values.length];
		mButtonValues = new String[values.length];
		mSelectedValue = selectedValue;

		mEnabled = enabled;

		for (int i = 0; i < values.length; i++) {

			// Get label/value from splitting
			String dataList[] = Services.Strings.split(values[i], ':', true);

			mButtonLabels[i] = Services.Resources.getTranslation(dataList[0]);
			mButtonValues[i] = dataList[1];
		}

	}

	/**
	 * The flag stops a selection made from code from firing the value-changed action.
	 */
	public void setSelectedIndex(int index) {

		mIsCodeChange = true;

		mRadioButtonGroup.setSelectedIndex(index);

		mIsCodeChange = false;
	}

	public void initializeControlData() {
		// Initialize all controls
		mIsCodeChange = true;
		if (mButtonValues != null && mButtonValues.length != 0) {
			// When disabled, only the selected button is created; when none matches, the one-slot
			// array stays null and applyTheme skips it.
			if (mEnabled)
				mRadioButtons = new RadioButtonField[mButtonValues.length];
			else
				mRadioButtons = new RadioButtonField[1];

			int j = 0;
			for (int i = 0; i < mButtonValues.length; i++) {
				// Compares ignoring case, so a stored value of y selects the option whose value is
				// Y.
				boolean selected = mButtonValues[i].equalsIgnoreCase(mSelectedValue);
				if (selected || mEnabled) {
					// style bits: focusable when enabled, non-focusable otherwise
					RadioButtonField radioButton = new RadioButtonField(mButtonLabels[i], mRadioButtonGroup, selected,
							mEnabled ? Field.FOCUSABLE : Field.NON_FOCUSABLE);
					mRadioButtons[j] = radioButton;
					j++;

					radioButton.setEditable(mEnabled);
					container.add(radioButton);
					if (!mEnabled)
						break;
				}
			}
			mIsCodeChange = false;
		}
	}

	@Override
	public String getGx_Value() {

		// Returns "" until initializeControlData has added buttons to the group.
		if (mRadioButtonGroup == null || mRadioButtonGroup.getSize() == 0)
			return "";

		// A disabled control reports its stored value, even if no option matched it.
		if (!mEnabled)
			return mSelectedValue;

		for (int i = 0; i < mRadioButtonGroup.getSize(); i++) {
			if (mRadioButtonGroup.getSelectedIndex() != -1
					&& mButtonValues.length > mRadioButtonGroup.getSelectedIndex())
				return mButtonValues[mRadioButtonGroup.getSelectedIndex()];
		}

		return "";
	}

	@Override
	public void setGx_Value(String value) {

		// Button indices follow option indices only in editable mode, where every option is
		// created. A value that matches nothing leaves the selection unchanged, and value must not
		// be null.
		for (int i = 0; i < mButtonValues.length; i++) {
			if (value.equalsIgnoreCase(mButtonValues[i])) {
				if (mEnabled)
					setSelectedIndex(i);
				else
					mSelectedValue = mButtonValues[i];
			}
		}

	}

	public Field getField() {

		return container;
	}

	
	public void applyTheme(ThemeClassDefinition classDefinition) 
	{
		// The themed font is derived once from the first button's current font and then set on
		// every button.
		if (mRadioButtons == null || mRadioButtons.length == 0 || mRadioButtons[0] == null)
			return;

		mClassDefinition = classDefinition;
		if (mClassDefinition != null) {

			// Get original Font Family
			mFont = mRadioButtons[0].getFont();

			mFont = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(),
					mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), mFont);

			for (int i = 0; i < mRadioButtons.length; i++) {
				mRadioButtons[i].setFont(mFont);
			}

		}

	}

	@Override
	public void applyTheme(ThemeClassDefinition classDefinition, int apply) {
		((IGxThemeField) container).applyTheme(classDefinition, apply);
		applyTheme(classDefinition);
	}
}
