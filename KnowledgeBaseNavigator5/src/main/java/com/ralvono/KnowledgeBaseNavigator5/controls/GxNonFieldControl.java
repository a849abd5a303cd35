/*
 * Base for themed controls whose on-screen presence is a separate Field returned by getField, not
 * the control itself. It stores the id, a string value, layout data, the theme definition and the
 * visible and editable flags. setVisible passes the new state on to any caption and cell
 * delegates. doValueChanged raises the value-changed action only while the control is editable.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Field;

public abstract class GxNonFieldControl implements IGxThemeField {
	protected String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	protected String mFieldValue;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled;
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;

	public GxNonFieldControl() {
	}

	public GxNonFieldControl(String id) {
		mFieldId = id;
	}

	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String id) {
		mFieldId = id;
	}

	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData controlLayoutData) {
		mControlLayoutData = controlLayoutData;
	}

	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}

	/**
	 * Returning false leaves clicks and keys unconsumed; subclasses that handle input override
	 * these.
	 */
	protected boolean navigationClick(int status, int time) {
		return false;
	}

	public boolean keyChar(char key, int status, int time) {
		return false;
	}

	public String getGx_Value() {
		return mFieldValue;
	}

	public void setGx_Value(String value) {
		mFieldValue = value;
	}

	public void setCaptionField(IGxThemeField delegate) {
		mCaptionDelegate = delegate;
	}

	/**
	 * Without a caption delegate the caption is dropped.
	 */
	public void setCaption(String value) {
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(value);
	}

	@Override
	public abstract Field getField();

	/**
	 * Requests only the font part. The two-argument form here just records the definition for
	 * subclasses and changes nothing on screen.
	 */
	public void applyTheme(ThemeClassDefinition classDefinition) {
		// 1: appearance
		applyTheme(classDefinition, IGxThemeField.FONT);
	}

	@Override
	public void applyTheme(ThemeClassDefinition classDefinition, int apply) {
		mClassDefinition = classDefinition;

	}

	@Override
	public void setVisible(boolean visible) {
		mVisible = visible;
		if (mCaptionDelegate != null)
			mCaptionDelegate.setVisible(mVisible);

		if (mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);

	}

	public void setCellField(IGxThemeField cellDelegate) {
		mCellDelegate = cellDelegate;

	}

	public boolean getVisibility() {

		return mVisible;
	}

	@Override
	public void setEditable(boolean enabled) {
		mEnabled = enabled;

	}

	public boolean isEditable() {
		return mEnabled;
	}

	@Override
	public void setPropertyValue(String property, Object value) {
	}

	/**
	 * A change on a disabled control fires nothing; on an enabled one the callback receives
	 * .ControlValueChanged.
	 */
	protected void doValueChanged() {
		if (mEnabled) {
			mActions.forceGXAction(".ControlValueChanged");
		}
	}

}
