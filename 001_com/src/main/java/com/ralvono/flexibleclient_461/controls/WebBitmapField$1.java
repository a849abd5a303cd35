package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.math.Fixed32;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.UiApplication;

/**
 * Background thread that scales the loaded image to the expected size and then applies it on the
 * UI thread.
 */
class WebBitmapField$1 extends Thread {
	final WebBitmapField mOwner;

	WebBitmapField$1(WebBitmapField mOwner) {
		this.mOwner = mOwner;
	}

	public void run() {
		EncodedImage image = mOwner.getEncodedImage();
		int width = mOwner.getExpectedWidth();
		int height = mOwner.getExpectedHeight();
		if (image == null || width <= 0 || height <= 0
				|| mOwner.getDisplayType() == WebDataCallback.ORIGINAL_SIZE)
			return;

		// Fixed32 factors are source divided by target, so a 200x100 image in a 100x100 box gives
		// 2.0 and 1.0.
		int scaleX = Fixed32.div(Fixed32.toFP(image.getWidth()), Fixed32.toFP(width));
		int scaleY = Fixed32.div(Fixed32.toFP(image.getHeight()), Fixed32.toFP(height));
		// Keeping proportions: fit uses the larger factor, fill the smaller one
		if (mOwner.getDisplayType() == WebDataCallback.STRETCH_TO_FIT_KEEP_PROP) {
			// Fit uses 2.0 on both axes, giving 100x50 inside the box. Fill uses 1.0, giving
			// 200x100 covering it.
			scaleX = scaleY = Math.max(scaleX, scaleY);
		} else if (mOwner.getDisplayType() == WebDataCallback.STRETCH_TO_FILL_KEEP_PROP) {
			scaleX = scaleY = Math.min(scaleX, scaleY);
		}

		EncodedImage resized = image.scaleImage32(scaleX, scaleY);
		UiApplication.getUiApplication().invokeLater(new WebBitmapField$2(mOwner, resized));
	}
}
