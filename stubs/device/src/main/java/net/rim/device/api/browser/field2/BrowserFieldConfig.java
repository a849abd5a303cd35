// Stand-in for the handheld's API class net.rim.device.api.browser.field2.BrowserFieldConfig: named settings of a browser field.
package net.rim.device.api.browser.field2;

import java.util.HashMap;
import java.util.Map;

public class BrowserFieldConfig
{
	/** Setting names; the code also writes them as these literal strings. */
	public static final String ALLOW_CS_XHR = "ALLOW_CS_XHR";
	public static final String CONTROLLER = "CONTROLLER";
	public static final String COOKIE_MANAGER = "COOKIE_MANAGER";
	public static final String ENABLE_COOKIES = "ENABLE_COOKIES";
	public static final String ENABLE_GEARS = "ENABLE_GEARS";
	public static final String HTTP_HEADERS = "HTTP_HEADERS";
	public static final String JAVASCRIPT_ENABLED = "JAVASCRIPT_ENABLED";
	public static final String MDS_TRANSCODING_ENABLED = "MDS_TRANSCODING_ENABLED";
	public static final String NAVIGATION_MODE = "NAVIGATION_MODE";
	public static final String USER_AGENT = "USER_AGENT";
	public static final String NAVIGATION_MODE_POINTER = "NAVIGATION_MODE_POINTER";

	private final Map<String, Object> mValues = new HashMap<String, Object>();

	public BrowserFieldConfig()
	{
	}

	public void setProperty(String name, Object value) { mValues.put(name, value); }

	public Object getProperty(String name) { return mValues.get(name); }
}
