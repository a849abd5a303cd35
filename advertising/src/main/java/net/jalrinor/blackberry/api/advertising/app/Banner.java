package net.jalrinor.blackberry.api.advertising.app;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EventLogger;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.jalrinor.blackberry.api.advertising.app.util.DeviceInfo;

/**
 * Banner field: when the static flag is false, the constructor adds at most a placeholder bitmap
 * and leaves every other field at its default.
 */
final public class Banner extends HorizontalFieldManager {
	/**
	 * Banner sizes
	 */
	public static final int MMA_SIZE_AUTO = 0, MMA_SIZE_SMALL = 1,
			MMA_SIZE_MEDIUM = 2, MMA_SIZE_LARGE = 3, MMA_SIZE_EXTRA_LARGE = 4,
			MMA_SIZE_EXTRA_EXTRA_LARGE = 5;

	/**
	 * One of the MMA_SIZE_ constants; the constructor sets it to MMA_SIZE_AUTO through setMMASize.
	 */
	private int size = MMA_SIZE_AUTO;

	// The current banner ID
	private int bannerId;

	// Response data
	private byte[] responseData = null;

	/**
	 * Holds the browser agent string from DeviceInfo, which is also passed to the browser field.
	 */
	private String adKey = null;

	// Metadata for banner
	private Hashtable metadata = null;

	// Refresh interval in milliseconds, never less than 60000
	private int refreshInterval;

	// Flag to enable or disable transitions
	private boolean transitionEnabled = false;

	/**
	 * Static, so the value is shared by every Banner in the process.
	 */
	private static int instanceCount;
	private static String userAgentString;

	/**
	 * The field that renders the banner's content.
	 */
	private BrowserBannerField browserField;
	/**
	 * Stays null when no placeholder is given; the browser field receives it as is.
	 */
	private Bitmap placeholderBitmap = null;

	/**
	 * Passed to BrowserBannerField as its bgColor argument, which that class stores in its width
	 * field.
	 */
	private int backgroundColor = 255;
	private static String serverUrl;

	private ResponseThread loader = null;
	private HttpConnection connection;
	private Vector pendingRequests;
	private Vector pendingResponses;
	private boolean hasPlaceholder = false;
	/**
	 * Static, so it is shared by all banners, unlike the per-instance metadata.
	 */
	private static Hashtable sharedMetadata = null;
	private static String requestUrl;
	private static String clickUrl;
	private static boolean sdkReady = false;
	private static Thread workerThread;
	/**
	 * While false, no banner does network or browser setup; nothing shown here sets it.
	 */
	private static boolean enabled = false;

	/**
	 * Static and package-visible, so other classes in this package can reach it.
	 */
	static Class bannerClass;

	native static Class loadClass(String className);

	private native static void initialize();

	public final native void setMetadata(Hashtable metadata);

	public final void setMMASize(int size) {
		this.size = size;
	}

	public final int getMMASize() {
		return size;
	}

	/**
	 * Border Color Setter
	 * 
	 * @param color
	 *            Color for the border
	 */

	public final native void setBorderColor(int color);

	/**
	 * Set to true, if banner transition is enabled, false if not
	 * 
	 * @param enabled
	 *            Flag indicating if banner transition is enabled
	 */
	public final native void enableBannerTransition(boolean enabled);

	/**
	 * Set the transition color.
	 * <p>
	 * If transition is enabled, this color will be used.
	 * </p>
	 * 
	 * @param color
	 *            Color for the transition
	 */
	public final native void setBannerTransitionColor(int color);

	/**
	 * Construct a Banner object
	 * <p>
	 * Construct a banner object for use in a Blackberry UI, with a refresh
	 * interval of 60000 milliseconds and no placeholder image.
	 * </p>
	 * 
	 * @param adBannerId
	 *            Blackberry Mobile Ads for Web account ID.
	 * @param adMetadata
	 *            Initial metadata is passed here. You can also use
	 *            Banner.setMetadata() to change metadata at any time.
	 */
	public Banner(int adBannerId, Hashtable adMetadata) {
		// 60000 equals the minimum refresh interval, so the default is never raised by the clamp.
		this(adBannerId, adMetadata, 60000, null);
	}

	/**
	 * Construct a Banner object
	 * <p>
	 * Construct a banner object for use in a Blackberry UI. This method allows
	 * the programmer to specify an initial placeholder image to be used until
	 * the banner loads.
	 * </p>
	 * 
	 * @param adBannerId
	 *            Blackberry Mobile Ads for Web account ID.
	 * @param adMetadata
	 *            Initial metadata is passed here. You can also use
	 *            Banner.setMetadata() to change metadata at any time.
	 * @param refreshInterval
	 *            The interval (in milliseconds) that this banner should refresh
	 *            itself; values below 60000 are raised to 60000.
	 * @param placeHolderImage
	 *            A bitmap that will be used until the real banner content loads
	 */
	public Banner(int adBannerId, Hashtable adMetadata, int refreshInterval,
			Bitmap placeHolderImage) {
		// Loads the progress image; the result is not kept
		Bitmap.getBitmapResource("net_rim_progress.png");

		// The banner is not enabled, only the placeholder is shown
		if (!enabled) {
			// A null placeholder leaves the disabled banner with no child fields.
			if (placeHolderImage != null) {
				// The image is added as a plain field and is not stored, so hasPlaceholder stays
				// false.
				add(new BitmapField(placeHolderImage));
			}

			// The early return skips the interval clamp, so refreshInterval stays 0 for a disabled
			// banner.
			return;
		}

		// Set the interval value

		this.refreshInterval = (refreshInterval >= 60000 ? refreshInterval
				: 60000);

		// The same GUID is used for every log call in this package, so all banners log under one
		// id and this name; EventLogger.register is called again for each banner built.
		EventLogger.register(957977401221134810L,
				"Banner-" + Integer.toString(adBannerId), EventLogger.VIEWER_STRING);
		// Lowers the logging threshold for the whole GUID so that the INFORMATION events below are
		// recorded.
		EventLogger.setMinimumLevel(EventLogger.INFORMATION);

		// Stored only after the enabled check, so a disabled banner keeps bannerId 0 and null
		// metadata.
		bannerId = adBannerId;
		metadata = adMetadata;

		// Use the specified image as placeholder, if any
		if (placeHolderImage != null) {
			placeholderBitmap = placeHolderImage;
			// Marks that a real placeholder exists, so a null bitmap is never taken as one.
			hasPlaceholder = true;
		}

		// Must run before getBrowserAgent, which reads the device info set up here.
		DeviceInfo.init();

		adKey = DeviceInfo.getBrowserAgent();

		// The browser field is built before setMMASize, so the size call applies to a field that
		// already exists.
		browserField = new BrowserBannerField(placeholderBitmap, backgroundColor, adKey);

		// Adds the unloaded browser field

		add(browserField);

		// Sizing is reset to AUTO on every construction, whatever was set before.
		this.setMMASize(MMA_SIZE_AUTO);

		// Log the event
		EventLogger.logEvent(957977401221134810L,
				"Banner initialized.".getBytes(), EventLogger.INFORMATION);
	}

	/**
	 * Enables or disables test mode.
	 * 
	 * @param enabled
	 *            True to enable, false to disable.
	 */
	public final native void setTestModeFlag(boolean enabled);

	public final native boolean getTestModeFlag();

	public final native void setFocusOverrideFlag(boolean enabled);

	public final native boolean getFocusOverrideFlag();

	public final native void setMinimalExtentIntially(boolean enabled);

	/**
	 * Fetches the banner data.
	 * 
	 * @return The fetched data
	 */

	private native byte[] fetchData();

	/**
	 * Processes the fetched data for display.
	 * 
	 * @param data
	 *            The fetched data
	 * 
	 * @return The processed data
	 */
	private native byte[] processData(byte[] data);

	private native void resetState();

	/**
	 * Set the connection
	 * 
	 * @param connection
	 *            An HttpConnection
	 */
	final native void setConnection(HttpConnection connection);

	public final boolean keyChar(char key, int status, int time) {
		return super.keyChar(key, status, time);
	}

	protected final boolean navigationClick(int status, int time) {
		return super.navigationClick(status, time);
	}

	protected final void sublayout(int width, int height) {
		super.sublayout(width, height);
	}

	// Loading runs only while the banner is shown; a disabled banner never loads.
	protected final void onUndisplay() {
		if (enabled)
			stopLoading();
		super.onUndisplay();
	}

	protected final void onObscured() {
		if (enabled)
			stopLoading();
		super.onObscured();
	}

	protected final void onExposed() {
		super.onExposed();
		if (enabled)
			startLoading();
	}

	protected final void onDisplay() {
		super.onDisplay();
		if (enabled)
			startLoading();
	}

	private native void startLoading();

	private native void stopLoading();

	private synchronized native int getState();

	private synchronized native void updateState();

	private static native String buildUserAgent();

	native static String encodeKey(String value);

	native static String getAdKey();

	native static boolean isReady(Banner banner);

	native static BrowserBannerField getBrowserField(Banner banner);

	native static byte[] processResponse(Banner banner, byte[] data);

	native static String getUserAgent();

	native static Thread getWorkerThread();

	native static void startWorker();

	native static int getSize(Banner banner);
}
