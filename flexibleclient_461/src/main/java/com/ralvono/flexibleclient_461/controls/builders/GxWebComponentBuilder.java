/*
 * Builds a web field from the control factory, passing 0 for both arguments; the detail form
 * delegates to the list form, so both produce the same control.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;

public class GxWebComponentBuilder extends GxUserControlBuilder {
	@Override
	public IGxEdit buildListUserControl() {
		IGxThemeField field = getWebField(0, 0);
		return (field != null) ? field.asEdit() : null;
	}

	@Override
	protected IGxEdit buildDetailUserControl() {
		return buildListUserControl();
	}

	protected IGxThemeField getWebField(int imagen, int colorWebFont) {
		return mControlFactory.getWebField(imagen, colorWebFont);
	}

}
