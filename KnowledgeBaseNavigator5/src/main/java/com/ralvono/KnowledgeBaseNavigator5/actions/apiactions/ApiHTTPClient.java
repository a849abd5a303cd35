/*
 * Sends an HTTP request to the URI in parameter 0, choosing the verb from the prefix of mMethod.
 * Parameter 1 is sent as the body only for POST, PUT and unrecognised methods, which are
 * uppercased and passed through. A 200 response is stored as text; any other status or an
 * exception leaves a JSON error as the return value, and the action fails.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

import javax.microedition.io.HttpConnection;

public class ApiHTTPClient extends ApiAction {

	private static final String GET = "get";
	private static final String POST = "post";
	private static final String PUT = "put";
	private static final String HEAD = "head";
	private static final String DELETE = "delete";
	private static final String OPTIONS = "options";
	private static final String TRACE = "trace";
	private static final String CONNECT = "connect";
	private static final String HTTP_OPTIONS = "OPTIONS";
	private static final String HTTP_TRACE = "TRACE";
	private static final String HTTP_CONNECT = "CONNECT";

	protected static final String ERROR_EMPTY_URI = "-1";
	protected static final String ERROR_INVOCATION = "-2";

	protected String mErrorCode;
	protected String mErrorMessage;

	@Override
	protected boolean DoApi() {
		boolean success = false;
		mErrorCode = "";
		mErrorMessage = "";

		String uri = getParameterValue(0, "").toString();
		String body = getParameterValue(1, "").toString();

		// Clear the error
		setError("", "");

		// An empty URI ends the action at once with code "-1", and no request is made.
		if (!Services.Strings.hasValue(uri)) {
			setError(ERROR_EMPTY_URI, "Empty URI in first parameter.");
			Done(success);
			setReturnValue(getError());
			return success;
		}

		if (this.mMethod.startsWith(GET)) {
			success = execute(uri, "GET", "");
		} else if (this.mMethod.startsWith(POST)) {
			// Only POST, PUT and custom methods send the body.
			success = execute(uri, "POST", body);
		} else if (this.mMethod.startsWith(PUT)) {
			success = execute(uri, "PUT", body);
		} else if (this.mMethod.startsWith(DELETE)) {
			success = execute(uri, "DELETE", "");
		} else if (this.mMethod.startsWith(HEAD)) {
			success = execute(uri, "HEAD", "");
		} else if (this.mMethod.startsWith(OPTIONS)) {
			success = execute(uri, HTTP_OPTIONS, "");
		} else if (this.mMethod.startsWith(TRACE)) {
			success = execute(uri, HTTP_TRACE, "");
		} else if (this.mMethod.startsWith(CONNECT)) {
			success = execute(uri, HTTP_CONNECT, "");
		} else
			success = execute(uri, this.mMethod.toUpperCase(), body); // Assume it is a custom method.

		Done(success);
		return success;
	}

	protected void setError(String code, String message) {
		mErrorCode = code;
		mErrorMessage = message;
	}

	/**
	 * Serializes the current code and message as a JSON object with the keys "code" and "message";
	 * a JSONException from put is ignored.
	 */
	protected String getError() {

		JSONObject json = new JSONObject();
		try {
			json.put("code", mErrorCode);
			json.put("message", mErrorMessage);
		} catch (JSONException e) {
		}

		return json.toString();
	}

	/**
	 * Returns true only for HTTP 200; any other status copies the response's error code and
	 * message into the error JSON. The body bytes are decoded with the platform default charset
	 * and stored under the method name with an empty variable name, and a null body becomes "".
	 * Any exception gives code "-2" with the exception's message.
	 */
	protected boolean execute(String uri, String method, String body) {

		try {

			ServiceHelper helper = new ServiceHelper();

			ServiceResponse resp = helper.saveDataToMethod(uri, body, method, null,
					false);

			if (resp.HttpCode != HttpConnection.HTTP_OK) {
				setError(resp.ErrorCode, resp.getMessage());
				setReturnValue(getError());
				return false;
			}

			String strValue = "";
			byte[] value = resp.getByteData();
			if (value != null) {
				strValue = new String(value);
			}

			setResultObjectValue(strValue, "", method);
			return true;

		} catch (Exception ex) {
			setError(ERROR_INVOCATION, ex.getMessage());
			setReturnValue(getError());

			System.out.println(ex.getMessage());
		}

		return false;
	}

}
