/*
 * Checkbox for the layout engine that exposes its state as configurable strings, defaulting to
 * "true" and "false", and fires the .ControlValueChanged action only when the user changes it.
 * Programmatic changes through setChecked are marked with mIsCodeChange so the change listener
 * skips them. Caption text and visibility are forwarded to a separate caption control and cell
 * when those are set, and themes apply font, background color and image, borders, margins and
 * padding.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.component.CheckboxField;

public class GxCheckBox extends CheckboxField implements IGxThemeField
{

	protected String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected String mCheckedValue = "true";
	protected String mUnCheckedValue = "false";
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;
	/**
	 * True only while setChecked runs, so the listener can tell code changes from user toggles.
	 */
	protected boolean mIsCodeChange;

	public GxCheckBox(long style) {
		// No label and initially unchecked; caption text goes to a separate delegate control.
		super(null, false, style);

		setChangeListener();
	}

	private void setChangeListener() {
		setChangeListener(new FieldChangeListener() {
			public void fieldChanged(Field field, int context) {
				if (!mIsCodeChange)
					doValueChanged();
			}
		});
	}

	public void setChecked(boolean value) {
		// Set before the platform call because the change listener can fire from super.setChecked;
		// without it every setGx_Value would raise .ControlValueChanged.
		mIsCodeChange = true;
		super.setChecked(value);
		mIsCodeChange = false;
	}

	public void setGxFieldActions(GxFieldActionsCallback aFieldActions) {
		mActions = aFieldActions;
	}

	protected boolean navigationClick(int status, int time) {
		if (mActions.navigationClick(status, time))
			return true;

		return super.navigationClick(status, time);
	}

	public boolean keyChar(char key, int status, int time) {
		if (mActions.keyChar(key, status, time))
			return true;

		return super.keyChar(key, status, time);
	}

	public String getGx_Value() {
		if (getChecked())
			return mCheckedValue;
		else
			return mUnCheckedValue;
	}

	public void setGx_Value(String value) {
		// Case-insensitive match against the checked string; any other text, including the
		// unchecked string, unchecks. Example: with mCheckedValue "S", "s" checks and "N" or ""
		// unchecks. value must not be null.
		if (value.equalsIgnoreCase(mCheckedValue))
			setChecked(true);
		else
			setChecked(false);
	}

	public void setCheckedValue(String value) {
		// A null keeps the previous string, so the default "true" stays.
		if (value != null)
			mCheckedValue = value;
	}

	public void setUnCheckedValue(String value) {
		if (value != null)
			mUnCheckedValue = value;
	}

	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String aFieldID) {
		mFieldId = aFieldID;
	}

	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData aFieldLayout) {
		mControlLayoutData = aFieldLayout;
	}

	public Field getField() {
		return this;
	}

	public void setCaptionField(IGxThemeField captionLabel) {
		mCaptionDelegate = captionLabel;
	}

	public void setCaption(String caption) {
		// Without a caption delegate the caption is not shown anywhere.
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(caption);
	}

	public void applyTheme(ThemeClassDefinition classDefinition) {
		// border, background and margins
		applyTheme(classDefinition, 14);
	}

	public void applyTheme(ThemeClassDefinition classDefinition, int applyStyle) {
		mClassDefinition = classDefinition;

		if (mClassDefinition != null) {
			if ((applyStyle & IGxThemeField.FONT) == IGxThemeField.FONT) {
				Font currentFont = getFont();
				setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(),
						mClassDefinition.getFontStyle(), currentFont));
			}

			if ((applyStyle & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND) {
				// BACKGROUND here covers both color and image.
				ThemeUtils.setBackgroundColor(classDefinition, this);
				ThemeUtils.setBackgroundImage(classDefinition, this);
			}

			if ((applyStyle & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				ThemeUtils.setBorders(classDefinition, this);

			if ((applyStyle & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS) {
				ThemeUtils.setMargin(classDefinition, this);
				ThemeUtils.setPadding(classDefinition, this);
			}
		}
	}
	
	public void setVisible(boolean visible) {
		// Only records the flag and forwards it; the checkbox's own size and focus are not changed
		// here.
		mVisible = visible;
		if(mCaptionDelegate != null){
			mCaptionDelegate.setVisible(mVisible);
		}
		
		if (mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);
	}
	
	public void setCellField(IGxThemeField cell) {
		mCellDelegate = cell;
	}

	public boolean getVisibility() {
		return mVisible;
	}
	
	public void setPropertyValue(String aProperty, Object aValue) {
		
	}	
	
	protected void doValueChanged() {
		mActions.forceGXAction(".ControlValueChanged");
	}


}
