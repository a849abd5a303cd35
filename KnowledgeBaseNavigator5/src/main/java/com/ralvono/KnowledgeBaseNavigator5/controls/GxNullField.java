/*
 * Wraps the platform NullField so it can stand wherever an IGxThemeField is expected. It stores
 * only the id, the value and the layout data; theme, caption, action, visibility, cell and
 * property calls do nothing.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.NullField;

public class GxNullField extends NullField implements IGxThemeField {
	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	private String mFieldValue;

	public GxNullField() {
		super();

	}

	public GxNullField(long style) {
		super(style);
	}

	public String getGx_Value() {

		return mFieldValue;
	}

	public void setGx_Value(String value) {
		mFieldValue = value;
	}

	@Override
	public String getGxId() {

		return mFieldId;
	}

	@Override
	public void setGXId(String id) {
		mFieldId = id;

	}

	public GxControlLayoutData getControlLayoutData() {

		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData controlLayoutData) {
		mControlLayoutData = controlLayoutData;
	}

	@Override
	public void setCaption(String value) {

	}

	@Override
	public void setCaptionField(IGxThemeField delegate) {

	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {

	}

	@Override
	public Field getField() {

		// The field is its own UI field, so there is no separate container.
		return this;
	}

	@Override
	public void applyTheme(ThemeClassDefinition classDefinition) {

	}

	@Override
	public void applyTheme(ThemeClassDefinition classDefinition, int apply) {

	}

	@Override
	public void setVisible(boolean visible) {

	}

	@Override
	public boolean getVisibility() {

		// Always reports invisible, whatever setVisible was given, because setVisible keeps no
		// state here.
		return false;
	}

	@Override
	public void setCellField(IGxThemeField cellDelegate) {

	}

	@Override
	public void setPropertyValue(String property, Object value) {

	}
}
