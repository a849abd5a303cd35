/*
 * Exposes one shared reporter through getInstance; the private constructor stops other classes
 * from creating one. Every method body is native, including URL building, validation, encoding,
 * logging, sending, response reading and dispatch, and report also receives a Callback.
 */
package net.jalrinor.blackberry.api.advertising.app;

import javax.microedition.io.HttpConnection;

public final class AdReporter {
	private static AdReporter instance;

	public static final native AdReporter getInstance();

	private AdReporter() {
	}

	private native void sendReport(String url);

	private static native void appendParams(StringBuffer buffer,
			String[] values);

	private static native void appendArray(StringBuffer buffer,
			String[] values);

	private static native boolean isValidUrl(String url);

	private static native void logUrl(String url);

	public final native void report(String url, Callback callback);

	private static native String readResponse(
			HttpConnection connection);

	private static native String encodeUrl(String url);

	static native void dispatch(AdReporter reporter,
			String url);

	static native void deliver(AdReporter reporter,
			String url);
}
