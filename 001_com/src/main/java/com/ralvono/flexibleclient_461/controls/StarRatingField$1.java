package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Characters;
import net.rim.device.api.ui.component.BitmapField;

/**
 * Star field that sends its input to the owning rating control.
 */
class StarRatingField$1 extends BitmapField {
	final StarRatingField mOwner;

	StarRatingField$1(StarRatingField mOwner, Bitmap bitmap, long style) {
		super(bitmap, style);
		this.mOwner = mOwner;
	}

	/**
	 * Clicking a star behaves the same as pressing the space key.
	 */
	public boolean navigationClick(int status, int time) {
		// A click acts like the space key
		return StarRatingField.starKeyChar(mOwner, Characters.SPACE, status, time);
	}

	public boolean keyChar(char key, int status, int time) {
		return StarRatingField.starKeyChar(mOwner, key, status, time);
	}
}
