/*
 * Runnable that holds an endpoint, a payload and an integer code for its native run; the
 * package-visible status starts at zero.
 */
package net.jalrinor.blackberry.api.advertising.app;

final class ReportTask implements Runnable {
	int status;
	private int code;
	private String endpoint;
	private String payload;

	public ReportTask(AdReporter reporter, String endpoint, String payload,
			int code) {
		this.endpoint = endpoint;
		this.payload = payload;
		this.code = code;
	}

	public final native void run();
}
