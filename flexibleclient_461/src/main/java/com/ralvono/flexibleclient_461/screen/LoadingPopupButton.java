/*
 * A button bound to one loading popup; a click closes that popup and returns true, which consumes
 * the click.
 */
package com.ralvono.flexibleclient_461.screen;

import net.rim.device.api.ui.component.ButtonField;

class LoadingPopupButton extends ButtonField
{
	final LoadingPopup popup;

	LoadingPopupButton(LoadingPopup popup, String label, long style)
	{
		super(label, style);
		this.popup = popup;
	}

	@Override
	protected boolean navigationClick(int status, int time)
	{
		popup.close();
		return true;
	}
}
