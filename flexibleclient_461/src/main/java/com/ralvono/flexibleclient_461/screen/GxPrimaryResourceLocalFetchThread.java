/*
 * Delivers an in-memory HTML string to the browser on its own thread as one successful
 * document-end event with an empty URL. The title for that empty URL is cleared first. Failures
 * are recorded through ApplicationException and shown through ShowMessageScreen.
 */
package com.ralvono.flexibleclient_461.screen;

import net.rim.device.api.browser.field.BrowserContentManager;
import net.rim.device.api.browser.field.Event;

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
		try 
		{ 
			// getBytes uses the platform default encoding. A null string throws here and is
			// reported with a null message.
			byte[] rawContent = mHtmlContent.getBytes(); 
			// The whole document goes in one event: offset 0, length of all bytes, with no
			// referrer and no object.
			Event initialEvent = new Event(
					Event.EVENT_DOCUMENT_END, 
					Event.STATUS_SUCCESS, 
					"", 
					null, 
					null, 
					rawContent, 
					0, 
					rawContent.length); 

			BrowserContentManager.getAppReaderInstance().getHeadPageManager().setDocumentTitle("", null); 
			BrowserContentManager.getAppReaderInstance().distributeEventToClients(initialEvent, _application);     
		} 
		catch (Exception e) 
		{ 
			ApplicationException.getInstance().Add(e.getMessage()); 
			ShowMessageScreen.addMessage(e.getMessage(), "error"); 
		}        
	} 
}
