/*
 * A spin box over an array of GxComboChoice whose selected entry supplies the field's value and
 * description. applyTheme styles font, background, borders and padding/margin according to flag
 * bits, and visibility and captions are passed on to caption and cell delegate fields.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.component.TextSpinBoxField;

public class GxTextSpinBoxField extends TextSpinBoxField implements IGxThemeField {

	/**
	 * The same array is given to the superclass, so getSelectedIndex() indexes into it directly.
	 */
	private final GxComboChoice[] mChoices;
	private String mGxId;
	protected GxControlLayoutData mControlLayoutData;
	protected boolean mVisible = true;
	protected boolean mEnabled;
	private ThemeClassDefinition mClassDefinition;
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;
	public GxTextSpinBoxField(GxComboChoice[] items, long style) {
		super(items, style);
		mChoices = items;
	}
	
	@Override
	public String getGx_Value() {
		// Reads the selected choice's Value; this needs the selected index to be within mChoices.
		return mChoices[this.getSelectedIndex()].Value;
	}
	
	public String getSelectedDescription() {
		return mChoices[this.getSelectedIndex()].Description;
	}
	
	public GxComboChoice getChoice() {
		return mChoices[this.getSelectedIndex()];
	}
	
	/**
	 * Takes no action, so the selection cannot be changed through a string value.
	 */
	@Override
	public void setGx_Value(String value) {
	}

	@Override
	public String getGxId() {
		return mGxId;
	}

	@Override
	public void setGXId(String id) {
		mGxId = id;
	}

	@Override
	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	/**
	 * Takes no action; properties are not applied to this field.
	 */
	@Override
	public void setPropertyValue(String propName, Object propValue) {
		
	}

	@Override
	public void setControlLayoutData(GxControlLayoutData value) {
		mControlLayoutData = value;
	}

	/**
	 * Takes no action; the actions callback is not stored.
	 */
	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		
	}

	@Override
	public Field getField() {
		return this;
	}

	@Override
	public void applyTheme(ThemeClassDefinition classDefinition) {
		applyTheme(classDefinition, 5);
		
	}

	/**
	 * The definition is stored even when null, and only a non-null definition is applied. Each
	 * flag bit is tested on its own, so any combination of the four groups can be applied.
	 */
	@Override
	public void applyTheme(ThemeClassDefinition classDefinition, int flags) {
		mClassDefinition = classDefinition;

		if (mClassDefinition != null) {
			if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT) {
				Font font = getFont();
				font = ThemeUtils.getFontFamily(classDefinition.getFontFamily(), classDefinition.getFontSize(), 
						classDefinition.getFontWeight(), classDefinition.getFontStyle(), font);

				setFont(font);
			}

			if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND) {
				ThemeUtils.setBackgroundColor(classDefinition, this);
			}

			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER) {
				ThemeUtils.setBorders(classDefinition, this);
			}
			
			// Bounds cover both the padding and the margin.
			if ((flags & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS)
			{
				ThemeUtils.setPadding(classDefinition, this);
				ThemeUtils.setMargin(classDefinition, this);				
			}			
		
		}
	}

	@Override
	public void setCaptionField(IGxThemeField field) {
		mCaptionDelegate = field;		
	}

	/**
	 * The caption text goes only to the delegate; without one it is dropped.
	 */
	@Override
	public void setCaption(String captionText){
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(captionText);
		
	}

	/**
	 * Stores the flag for getVisibility and forwards it to whichever delegates are set.
	 */
	@Override
	public void setVisible(boolean value) {
		mVisible = value;
		if (mCaptionDelegate != null)
			mCaptionDelegate.setVisible(mVisible);
		if (mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);
	}

	@Override
	public void setCellField(IGxThemeField field) {
		mCellDelegate = field;
	}
	
	public boolean getVisibility() {
		return mVisible;
	}
	/**
	 * Also keeps the state in mEnabled.
	 */
	@Override
	public void setEditable(boolean value)
	{
		mEnabled = value;
		super.setEditable(mEnabled);
	}
}
