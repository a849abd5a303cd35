/*
 * Builds a focusable, non-editable browser content manager with fixed rendering options and the
 * supplied user agent, then wraps it in two layers before adding it to this manager. As a
 * RenderingApplication and a Callback, it handles event, resource, cookie, runnable and ready
 * calls through native methods. Its package-private fields, such as loading, paused, finished,
 * errorCount, loaderThread and refreshThread, are open to the other classes and threads of this
 * package.
 */
package net.jalrinor.blackberry.api.advertising.app;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field.BrowserContent;
import net.rim.device.api.browser.field.BrowserContentManager;
import net.rim.device.api.browser.field.Event;
import net.rim.device.api.browser.field.RenderingApplication;
import net.rim.device.api.browser.field.RenderingOptions;
import net.rim.device.api.browser.field.RenderingSession;
import net.rim.device.api.browser.field.RequestedResource;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EventLogger;
import net.rim.device.api.ui.container.VerticalFieldManager;

final public class BrowserBannerField extends VerticalFieldManager implements
		RenderingApplication, Callback {
	BrowserContentManager browserContent;
	Bitmap bitmap;
	int width;
	private String userAgent;
	boolean visible;
	private AdReporter adManager;
	boolean loading;
	int maxHeight;
	Bitmap progressBitmap;
	int pageCount;
	int errorCount;
	boolean paused;
	boolean finished;
	ResourceLoaderThread loaderThread;
	VerticalFieldManager container;
	RequestThread refreshThread;
	boolean autoRefresh;
	int timeoutSeconds;

	public BrowserBannerField(Bitmap placeholderBitmap, int bgColor,
			String adKey) {
		browserContent = null;

		bitmap = null;

		visible = true;

		adManager = AdReporter.getInstance();

		loading = false;

		maxHeight = 180;

		progressBitmap = Bitmap.getBitmapResource("net_rim_progress.png");

		pageCount = 0;

		errorCount = 0;

		paused = false;

		finished = false;

		loaderThread = null;

		container = null;

		autoRefresh = true;

		timeoutSeconds = 45;

		// May be null, because Banner passes its placeholder only when one was supplied.
		bitmap = placeholderBitmap;

		width = bgColor;

		// Banner passes DeviceInfo.getBrowserAgent() here, and the value is used below as a
		// rendering option.
		userAgent = adKey;

		browserContent = new BrowserContentManager(FOCUSABLE);

		browserContent.setEditable(false);

		// The options are read from this manager's own rendering session, so they affect only
		// content this field renders.
		RenderingSession renderSes = browserContent.getRenderingSession();

		RenderingOptions renderingOptions = renderSes.getRenderingOptions();

		// Configure the rendering options
		renderingOptions.setProperty(4550690918222697397L, 2, false);

		// The stored userAgent is the only variable value set here; the other properties get fixed
		// booleans.
		renderingOptions.setProperty(4550690918222697397L, 24, userAgent);

		renderingOptions.setProperty(4550690918222697397L, 18, true);

		renderingOptions.setProperty(4550690918222697397L, 5, true);

		renderingOptions.setProperty(4550690918222697397L, 17, true);

		renderingOptions.setProperty(4550690918222697397L, 7, true);

		renderingOptions.setProperty(4550690918222697397L, 34, false);

		// Zero margin and padding keep the rendered content flush with the banner edges.
		browserContent.setMargin(0, 0, 0, 0);
		browserContent.setPadding(0, 0, 0, 0);

		EventLogger.logEvent(957977401221134810L,
				"Rendering Options for Browser Field 1 set.".getBytes(),
				EventLogger.INFORMATION);

		// The nesting is browserContent inside BrowserContainer, inside BrowserFocusField, inside
		// this field; both wrappers keep a reference back to this field.
		VerticalFieldManager manager = new BrowserContainer(this);

		container = new BrowserFocusField(this, manager);

		manager.add(browserContent);

		container.add(manager);

		add(container);

		EventLogger.logEvent(957977401221134810L,
				"Banner initialized.".getBytes(), EventLogger.INFORMATION);
	}

	private native void handleEvent(Event event);

	public final native Object eventOccurred(Event event);

	public final native int getAvailableHeight(BrowserContent content);

	public final native int getAvailableWidth(BrowserContent content);

	public final native String getHTTPCookie(String url);

	public final native int getHistoryPosition(BrowserContent content);

	public final native HttpConnection getResource(
			RequestedResource resource,
			BrowserContent referrer);

	public final native void invokeRunnable(Runnable runnable);

	public final native void notifyReady();
}
