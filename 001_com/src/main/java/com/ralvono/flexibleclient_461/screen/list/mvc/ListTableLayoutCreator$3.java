package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.controls.GxCheckBox;

import net.rim.device.api.ui.Graphics;

/**
 * Checkbox with its own focus drawing, tied to the creator that built it.
 */
class ListTableLayoutCreator$3 extends GxCheckBox
{
	final ListTableLayoutCreator creator;

	ListTableLayoutCreator$3(ListTableLayoutCreator creator, long style) {
		super(style);
		this.creator = creator;
	}

	protected native void drawFocus(Graphics graphics, boolean on);
}
