/*
 * HTTP client API action. It lists lowercase method names such as get and post alongside uppercase
 * strings for OPTIONS, TRACE and CONNECT, and execute takes a method, a URL and post data. A
 * failure is held as an error code and message pair, with -1 and -2 defined here.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

public class ApiHTTPClient extends ApiAction
{
	/// API method constants.
	private static final String GET = "get";
	private static final String POST = "post";
	private static final String PUT = "put";
	private static final String HEAD = "head";
	private static final String DELETE = "delete";
	private static final String OPTIONS = "options";
	private static final String TRACE = "trace";
	private static final String CONNECT = "connect";

	private static final String HTTP_OPTIONS = "OPTIONS"; //$NON-NLS-1$
	private static final String HTTP_TRACE = "TRACE"; //$NON-NLS-1$
	private static final String HTTP_CONNECT = "CONNECT"; //$NON-NLS-1$

	// Error codes.
	protected static final String ERROR_EMPTY_URI =  "-1";
	protected static final String ERROR_INVOCATION = "-2";

	/**
	 * Codes are strings, the same type as the HTTP code that setError takes, so status codes and
	 * the local negative codes share one field.
	 */
	protected String mErrorCode;
	protected String mErrorMessage;

	@Override
	protected native boolean DoApi();

	protected native void setError(String httpCode, String errorMessage);

	protected native String getError();

	protected native boolean execute(String method, String urlAddress, String postData);
}
