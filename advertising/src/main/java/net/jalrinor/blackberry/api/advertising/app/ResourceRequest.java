/*
 * Pairs a requested resource with the browser content that asked for it, at a priority of 3. The
 * no-argument constructor leaves both references null and the priority at zero; the static helpers
 * are native.
 */
package net.jalrinor.blackberry.api.advertising.app;

import net.rim.device.api.browser.field.BrowserContent;
import net.rim.device.api.browser.field.RequestedResource;

public class ResourceRequest {
	RequestedResource resource;
	BrowserContent content;
	int priority;

	public ResourceRequest(ResourceLoaderThread loaderThread,
			RequestedResource resource,
			BrowserContent content) {
		this.resource = resource;
		this.content = content;
		this.priority = 3;
	}

	public ResourceRequest() {
	}

	public static native byte[] readContent();

	public static native boolean isCancelled();

	public static native int getDefaultPriority();
}
