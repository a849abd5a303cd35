/*
 * Outer wrapper of a BrowserBannerField, holding the field and a focused flag that starts false.
 * The argument named parentContainer is actually the inner BrowserContainer, which this manager
 * holds as its child. Focus handling, painting and layout are native, so only native code changes
 * the private flag after construction.
 */
package net.jalrinor.blackberry.api.advertising.app;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.container.VerticalFieldManager;

final class BrowserFocusField extends VerticalFieldManager {
	private final VerticalFieldManager parentContainer;
	private final BrowserBannerField browser;
	private boolean focused;

	BrowserFocusField(BrowserBannerField browser,
			VerticalFieldManager parentContainer) {
		this.browser = browser;
		this.parentContainer = parentContainer;
		this.focused = false;
	}

	protected final native void onFocus(int direction);

	protected final native void onUnfocus();

	public final native void paint(Graphics graphics);

	public final native void sublayout(int width, int height);

	public final native boolean isFocus();

	public final native void setFocus();
}
