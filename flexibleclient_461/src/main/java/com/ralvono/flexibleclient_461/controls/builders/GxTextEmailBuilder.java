/*
 * Builds the list form of an e-mail text control from the base buildText. When DISPLAY_MODE holds
 * a non-empty value and the layout theme is not a button, the field becomes read-only and gets a
 * callback that sends a mailto value to the prompt callback.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;

public class GxTextEmailBuilder extends GxTextBuilder {
	@Override
	public IGxEdit buildListUserControl() {
		// Read before buildText, so layout data created by prepareControl does not affect the
		// button check here.
		GxControlLayoutData layoutData = mControlLayoutData;
		Object value = get(GxUserControlBuilder.DISPLAY_MODE);
		boolean hasSeparator = value != null && value.toString().length() > 0;
		if (layoutData != null && layoutData.getControlThemes() == IGxThemeField.THEME_BUTTON) {
			hasSeparator = false;
		}
		IGxThemeField field = super.buildText();
		if (field == null) {
			return null;
		}
		field.setBuilder(this);
		if (hasSeparator) {
			field.setReadOnly(true);
			field.asEdit().setActionCallback(new GxTextEmailBuilderNavigationCallback(this));
		}
		return field.asEdit();
	}
}
