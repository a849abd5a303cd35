package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field.Event;
import net.rim.device.api.io.http.HttpHeaders;

/**
 * <p>This class is used to retrieve the primary resources for the 
 * page (i.e. the full html document). </p>
 * <p>After the full html document is retrieved, it is used to set 
 * the browser content through GxBrowserContentManager.processConnection.</p>
 */
class GxPrimaryResourceFetchThread extends Thread {
   
  // Url of primary resource to fetch.  
  private String _url;
  // Requests headers to include in the request.
  private HttpHeaders _requestHeaders;
  // Post data submitted with the request.
  private byte[] _postData;
  // Event associated with the resource request.
  private Event _event;
  private GxBrowserContentManager _application;
  
  
  /**
   * Constructor.
   * @param url to fetch
   * @param headers associated with the request
   * @param postData submitted with the request 
   * @param event associated with the resource request. 
   * @param application  GxBrowserContentManager object for which this primary fetch thread was created 
   */
  GxPrimaryResourceFetchThread( String url, HttpHeaders headers, byte[] postData, Event event, GxBrowserContentManager application ) {
    _url = url;
    _requestHeaders = headers;
    _postData = postData;
    _application = application;
    _event = event;
  }

  public void run() {
      
      // The connection is made on this thread, then the page content is set from the same thread.
      HttpConnection mConnection = ((ServiceHelper) Services.HttpService).makeConnection(_url, _requestHeaders, _postData);
      
      // The event is null for the first page and the triggering event for links and redirects.
      _application.processConnection(mConnection, _event);
   
  }
  

}
