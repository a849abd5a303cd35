package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.external;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

import java.util.Vector;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field.Event;
import net.rim.device.api.io.http.HttpHeaders;

/**
 *	This class is responsible for fetching the primary resource
 * (the resource which corresponds the user's actual request)
 */
class GxPrimaryResourceFetchThread extends Thread
{
	private ApiFacebookContentManager _application;
	private String _url;
	private HttpHeaders _requestHeaders;
	private byte[] _postData;
	private Event _event;

	GxPrimaryResourceFetchThread(String url, HttpHeaders requestHeaders,
		byte[] postData, Event event, ApiFacebookContentManager application, Vector cookies)
	{
		_url = url;
		_requestHeaders = requestHeaders;
		// Add the stored cookies to the request headers
		if(cookies != null){
		    StringBuffer cookieHeader = new StringBuffer();
		    for (int i=0; i<cookies.size(); i++) {
			if (i > 0) cookieHeader.append("; ");
			cookieHeader.append((String) cookies.elementAt(i));
		    }
		    if (cookies.size() > 0) {
			_requestHeaders.setProperty("Cookie", cookieHeader.toString());
		    }
		}
		
		_postData = postData;
		_application = application;
		_event = event;
	}

	/**
	 * Fetch the primary resource and pass the received HttpConnection
	 * on to ApiFacebookContentManager to use.
	 */
	public void run()
	{
	    HttpConnection connection;
		// A null connection is still passed on. processConnection then skips cookie storage and
		// still signals doneAddingImages.
		connection = ((ServiceHelper)Services.HttpService).makeConnection(_url, _requestHeaders, _postData);
		_application.processConnection(connection, _event);
	}
}
