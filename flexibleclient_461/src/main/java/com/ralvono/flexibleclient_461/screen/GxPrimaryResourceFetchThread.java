/*
 * Loads one URL into the browser on its own thread. A "js:" URL calls a function named by the rest
 * of the URL, except ones starting "js:void(document". Any other URL may first get a connection
 * that is opened and handed to the manager. Then a cookie header is added and the resource is
 * displayed through the app reader with the manager as rendering application. Any failure,
 * including OutOfMemoryError, goes to ExceptionHandler.
 */
package com.ralvono.flexibleclient_461.screen;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field.BrowserContentManager;
import net.rim.device.api.browser.field.Event;
import net.rim.device.api.browser.field.RequestedResource;
import net.rim.device.api.io.http.HttpHeaders;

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
		if (_url.startsWith("js:")) 
		{ 
			if (!_url.trim().startsWith("js:void(document")) //Ignorando onclicks del tipo: javascript:void(document.location='urlHere'); that appear in title bar

				try 
				{ 
					// Example: "js:doIt" gives funcName "doIt" with an empty parameter list.
					String funcName = _url.substring(3); 
					String paramList = ""; 

					GxBackgroundBitmap.invokeJsFunction(funcName, paramList); 
				} 
				catch (Exception e) 
				{ 
					ExceptionHandler.processExceptions(e); 
				}       
		} 
		else 
		{ 
			try { 
				// Headers are created when the caller passed none, so the cookie can be added.
				if (_requestHeaders == null) _requestHeaders = new HttpHeaders(); 

				// Upload URLs skip this connection step.
				if (!UploadManager.isUploadURL(_url)){ 
					// Constants.CONNECTION_ARGUMENTS is appended to the URL, and true requests
					// timeout exceptions.
					HttpConnection conn = (HttpConnection)Connector.open(_url + Constants.CONNECTION_ARGUMENTS, Connector.READ_WRITE, true); 

					// The manager keeps only the first connection it sees. The connection is
					// closed right after this hand-off.
					_application.processConnection(conn, _event);     
					conn.close(); 
				} 

				// Agrega la cookie al header para que se envíe con cada requerimiento. 
				_requestHeaders.addProperty("Cookie", Main.VMCookie); 

				// The document title for this URL is set to null before display.
				BrowserContentManager.getAppReaderInstance().getHeadPageManager().setDocumentTitle(_url, null); 
				// Post data and event pass through unchanged; the manager receives the rendering
				// callbacks.
				BrowserContentManager.getAppReaderInstance().displayResource(new RequestedResource(_url, _requestHeaders, _postData, _event), _application); 
			} catch (OutOfMemoryError error) { 
				ExceptionHandler.processExceptions(error); 
			} catch (Exception ex) { 
				if (ex != null) ExceptionHandler.processExceptions(ex); 
			} 
		} 
	} 
}
