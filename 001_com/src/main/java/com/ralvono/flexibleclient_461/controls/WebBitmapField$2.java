package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.system.EncodedImage;

/**
 * Runnable that sets the given image on its owner; both callers post it to the UI thread.
 */
class WebBitmapField$2 implements Runnable {
	final WebBitmapField mOwner;
	private final EncodedImage mResized;

	WebBitmapField$2(WebBitmapField mOwner, EncodedImage resized) {
		this.mOwner = mOwner;
		this.mResized = resized;
	}

	public void run() {
		mOwner.setEncodedImage(mResized);
	}
}
