/*
 * Single-method hook; BrowserBannerField implements it, and AdReporter.report accepts one.
 */
package net.jalrinor.blackberry.api.advertising.app;

public abstract interface Callback {
	public abstract void notifyReady();
}
