/*
 * Thread tied to one BrowserBannerField; the package constructor delegates to the private one with
 * a zero byte, and cancel is synchronized.
 */
package net.jalrinor.blackberry.api.advertising.app;

final class RequestThread extends Thread {
	final BrowserBannerField browser;

	private RequestThread(BrowserBannerField browser, byte marker) {
		this.browser = browser;
	}

	public final synchronized native void cancel();

	public final native void run();

	RequestThread(BrowserBannerField browser) {
		this(browser, (byte) 0);
	}
}
