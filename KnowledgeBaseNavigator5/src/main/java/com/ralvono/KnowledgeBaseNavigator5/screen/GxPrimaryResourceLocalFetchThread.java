package com.ralvono.KnowledgeBaseNavigator5.screen;

import net.rim.device.api.browser.field.Event;

/**
 * Thread used to get the page content and set the browser in a background thread.
 */
class GxPrimaryResourceLocalFetchThread extends Thread
{
    private Event _event;
    private GxBrowserContentManager _application;
    private String mHtmlContent;

    GxPrimaryResourceLocalFetchThread(String htmlContent, Event event, GxBrowserContentManager application)
    {
        _application = application;
        _event = event;
        mHtmlContent = htmlContent;
    }

    public void run()
    {
        HttpConnectionImpl connection = new HttpConnectionImpl(mHtmlContent);
        _application.processConnection(connection, _event);
    }
}
