package com.ralvono.KnowledgeBaseNavigator461.screen;

import net.rim.device.api.browser.field.Event;

/**
 * <p>Hands an html string to the GxBrowserContentManager as the
 * primary resource of the page, wrapped in an HttpConnectionImpl.</p>
 */
class GxPrimaryResourceLocalFetchThread extends Thread {
   
 
  private Event _event;
  private GxBrowserContentManager _application;
  private String mHtmlContent;

  
  /**
   * Constructor.
   * @param htmlContent html document to show
   * @param event associated with the resource request. 
   * @param application  GxBrowserContentManager object for which this fetch thread was created 
   */
  GxPrimaryResourceLocalFetchThread( String htmlContent, Event event, GxBrowserContentManager application ) {

    _application = application;
    _event = event;
    mHtmlContent = htmlContent;
  }

  public void run() {
      
      // The HTML string is wrapped as a connection so processConnection can handle it like a
      // fetched page.
      HttpConnectionImpl mConnection = new HttpConnectionImpl(mHtmlContent);
      
      _application.processConnection(mConnection, _event);
   
  }
  

}
