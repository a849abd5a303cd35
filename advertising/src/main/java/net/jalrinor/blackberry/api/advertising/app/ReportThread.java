/*
 * Thread that stores a reporter, URL and Callback at construction, matching AdReporter.report's
 * arguments, for its native run.
 */
package net.jalrinor.blackberry.api.advertising.app;

final class ReportThread extends Thread {
	private final String url;
	private final Callback listener;
	private final AdReporter reporter;

	ReportThread(AdReporter reporter, String url, Callback listener) {
		this.reporter = reporter;
		this.url = url;
		this.listener = listener;
	}

	public final native void run();
}
