/*
 * Declares static native helpers that handle an HTTP response for a ServiceResponse. They read
 * headers and cookies into hashtables, parse JSON errors and objects, clear GAM cookies, log
 * requests and responses, and turn headers into a JSONArray.
 */
package com.ralvono.flexibleclient_461.services;

import com.ralvono.flexibleclient_461.base.services.ServiceResponse;
import com.ralvono.flexibleclient_461.json.JSONArray;

import java.util.Hashtable;

import javax.microedition.io.HttpConnection;

public class ServiceResponseHelper
{
	
	/**
	 * Header names for a redirect target and for the modification time of a response.
	 */
	private static final String HEADER_LOCATION = "Location";
	private static final String HEADER_LAST_MODIFIED = "Last-Modified";

	public static native void readHeaders(ServiceResponse response, HttpConnection connection, Hashtable responseHeader, Hashtable responseCookie);

	public static native void parseErrors(ServiceResponse response, String jsonResponse, String url, String requestPayload);

	public static native boolean readHTTPErrors(ServiceResponse response, String url, String requestPayload);


	public static native void parseObject(ServiceResponse response, String jsonResponse, boolean isBlob);

	public static native void clearGAMCookies(Hashtable responseHeader, Hashtable responseCookie);

	public static native void logResponse(HttpConnection connection, String responseString);

	public static native void logRequest(HttpConnection connection);

	private static native JSONArray serializeHeaders(HttpConnection httpConn);
}
