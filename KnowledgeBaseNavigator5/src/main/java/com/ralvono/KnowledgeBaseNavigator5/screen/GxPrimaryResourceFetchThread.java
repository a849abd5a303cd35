/*
 * Background thread that opens an HTTP connection for a page request and passes it, with the
 * originating browser event, to the content manager's processConnection. Services.HttpService must
 * be a ServiceHelper, or the cast throws ClassCastException inside run.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field.Event;
import net.rim.device.api.io.http.HttpHeaders;

/**
 * Thread used to fetch the primary resource (the HTML page).
 */
class GxPrimaryResourceFetchThread extends Thread
{
	private String _url;
	private HttpHeaders _requestHeaders;
	private byte[] _postData;
    private Event _event;
    private GxBrowserContentManager _application;

	GxPrimaryResourceFetchThread(String url, HttpHeaders requestHeaders, byte[] postData, Event event, GxBrowserContentManager application)
	{
		_url = url;
		_requestHeaders = requestHeaders;
		_postData = postData;
        _application = application;
        _event = event;
	}
	
	public void run()
	{
        ServiceHelper helper = (ServiceHelper) Services.HttpService;
        // Blocking network work stays on this thread; the content manager receives whatever
        // connection makeConnection returns.
        HttpConnection connection = helper.makeConnection(_url, _requestHeaders, _postData);

        _application.processConnection(connection, _event);
	}
}
