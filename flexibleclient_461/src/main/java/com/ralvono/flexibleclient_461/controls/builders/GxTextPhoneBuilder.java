/*
 * Builds the list form of a phone text control from the base buildText and stores the data item as
 * the field's data. A non-empty DISPLAY_MODE under a non-button theme makes the field read-only,
 * and its clicks are swallowed; otherwise a click sends a tel: value to the prompt callback.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;

public class GxTextPhoneBuilder extends GxTextBuilder {
	@Override
	public IGxEdit buildListUserControl() {
		// Captured before buildText, so when no layout data existed yet the theme is not reapplied
		// at the end even if prepareControl creates it.
		GxControlLayoutData layoutData = mControlLayoutData;
		Object value = get(GxUserControlBuilder.DISPLAY_MODE);
		boolean hasDisplayMode = value != null && value.toString().length() > 0;
		if (layoutData != null && layoutData.getControlThemes() == IGxThemeField.THEME_BUTTON) {
			hasDisplayMode = false;
		}
		IGxThemeField field = super.buildText();
		if (field == null) {
			return null;
		}
		IGxEdit descFld = field.asEdit();
		descFld.setData(mDataItem);
		if (hasDisplayMode) {
			descFld.setReadOnly(true);
			descFld.setActionCallback(new ReadOnlyClickCallback(this));
		} else {
			descFld.setActionCallback(new GxTextPhoneBuilderNavigationCallback(this));
		}

		if (layoutData != null)
			setTheme(field, layoutData.getControlThemes());
		return descFld;
	}

	/**
	 * Returns true for every click, so a read-only phone field consumes clicks without acting.
	 */
	static class ReadOnlyClickCallback extends GxFieldActionsCallback {
		final GxTextPhoneBuilder builder;

		ReadOnlyClickCallback(GxTextPhoneBuilder gxTextPhoneBuilder) {
			builder = gxTextPhoneBuilder;
		}

		public boolean navigationClick(int i, int j) {
			return true;
		}
	}
}
