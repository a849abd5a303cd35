/*
 * Inner vertical manager that holds the browser content and keeps its owning field; its layout is
 * native.
 */
package net.jalrinor.blackberry.api.advertising.app;

import net.rim.device.api.ui.container.VerticalFieldManager;

final class BrowserContainer extends VerticalFieldManager {
	private final BrowserBannerField owner;

	BrowserContainer(BrowserBannerField owner) {
		this.owner = owner;
	}

	public final native void sublayout(int width, int height);
}
