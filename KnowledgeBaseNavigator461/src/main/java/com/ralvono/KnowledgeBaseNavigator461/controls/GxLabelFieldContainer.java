/*
 * Pairs a label with the aligned manager that holds it and presents the pair as one themed field.
 * Value and id go to the label, while getField and getVisibility use the container. Theme flags
 * are split so FONT and BOUNDS go to the label and BACKGROUND and BORDER go to the container, each
 * call passing a single flag.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxAllignedFieldsManager;

import net.rim.device.api.ui.Field;

public class GxLabelFieldContainer implements IGxThemeField
{
	protected GxLabelField label;
	protected GxAllignedFieldsManager container;

	public GxLabelFieldContainer(GxAllignedFieldsManager container, GxLabelField label)
	{
		this.container = container;
		this.label = label;
	}
	
	@Override
	public String getGx_Value() {
		return label.getGx_Value();
	}

	@Override
	public void setGx_Value(String value) {
		label.setGx_Value(value);
	}

	@Override
	public String getGxId() {
		return label.getGxId();
	}

	@Override
	public void setGXId(String idField) {
		label.setGXId(idField);
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		// Both get the same callback, so input reaching either one is handled by it.
		container.setGxFieldActions(actions);
		label.setGxFieldActions(actions);
	}

	@Override
	public Field getField() {
		return container;
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass) {
		applyTheme(themeClass, 15);		
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int flags) {
		// A null theme changes nothing on either part.
		if (themeClass != null) {
			if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT)
				label.applyTheme(themeClass, IGxThemeField.FONT);
			if ((flags & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS)
				label.applyTheme(themeClass, IGxThemeField.BOUNDS);
			if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
				container.applyTheme(themeClass, IGxThemeField.BACKGROUND);
			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				container.applyTheme(themeClass, IGxThemeField.BORDER);
		}
	}

	@Override
	public void setVisible(boolean state) {
		container.setVisible(state);
		label.setVisible(state);
	}

	@Override
	public boolean getVisibility() {
		// Only the container's state is read, though setVisible updates both.
		return container.getVisibility();
	}

	@Override
	public void setEditable(boolean state) {
		container.setEditable(state);
		// Container first, then label, so both end up with the same editable state.
		label.setEditable(state);
	}

}
