/*
 * Runs one background worker that fetches secondary browser resources queued from other threads.
 * All of its state is guarded by a static lock object and a static reference to the current
 * worker. enqueue creates the worker lazily, appends a (resource, browser content) pair, notifies
 * it, and starts it the first time. doneAddingImages marks the worker done and detaches it, so the
 * next enqueue builds a new one while the old one drains its queue and exits. run takes one item
 * at a time under the lock and then works outside it. It either hands WML-typed resources back to
 * the reader for display, or downloads the URL and distributes an image event on HTTP 200.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import net.rim.device.api.browser.field.BrowserContent;
import net.rim.device.api.browser.field.BrowserContentManager;
import net.rim.device.api.browser.field.Event;
import net.rim.device.api.browser.field.RequestedResource;
import net.rim.device.api.io.http.HttpHeaders;
import net.rim.device.api.ui.component.BitmapField;

public class GxSecondaryResourceFetchThread extends Thread 
{ 
	/**
	 * FIFO of Object[]{RequestedResource, BrowserContent} pairs, read and written only while
	 * holding _syncObject.
	 */
	private Vector _imageQueue; 
	private BrowserContent _browserField; 
	/**
	 * Set only by doneAddingImages. Once it is true, run returns as soon as the queue is empty,
	 * and enqueue never starts this instance again.
	 */
	private boolean _done; 

	private GxSecondaryResourceFetchThread() 
	{ 
		_imageQueue = new Vector(); 
	} 

	public static void enqueue(RequestedResource resource, BrowserContent browserField) 
	{ 
		// One lock covers the lazy creation, the append and the start check, so two callers cannot
		// create two workers.
		synchronized (_syncObject) 
		{     
			if (_currentThread == null) 
				_currentThread = new GxSecondaryResourceFetchThread(); 

			_currentThread._imageQueue.addElement(
					new Object[] 
					                      { 
							resource, browserField 
					                      }); 

			// Wakes run if it is waiting on an empty queue. Before the worker starts nothing is
			// waiting, so the notify has no effect and the item is simply found on the first pass.
			_syncObject.notify(); 

			// A Thread can be started only once. After the first start, isAlive stays true until
			// run returns, and run returns only after _done is set and this instance is detached.
			if (!_currentThread._done && !_currentThread.isAlive()) 
			{ 
				_currentThread.setPriority(9); 
				_currentThread.start(); 
			} 
		} 
	} 

	public static void doneAddingImages() 
	{ 
		synchronized (_syncObject) 
		{ 
			if (_currentThread != null) 
			{ 
				_currentThread._done = true; 
				_syncObject.notify(); 
				// Detaching lets a later enqueue build a fresh worker while this one still
				// finishes the items already queued.
				_currentThread = null; 
			} 
		} 
	} 

	public void run() 
	{ 
		// Procesa los recursos de la cola hasta que se indique que no hay más. 
		while (true) 
		{ 
			RequestedResource resource = null;    
			synchronized (_syncObject) 
			{ 
				// Loops because wait can return without a new item, for example on an interrupt
				// that is swallowed below. The queue is checked again on each pass.
				while (true) 
				{ 
					if (_imageQueue.isEmpty()) 
					{ 
						if (_done) 
							return; 
						try 
						{ 
							// wait releases _syncObject, so enqueue and doneAddingImages can take
							// the lock meanwhile.
							_syncObject.wait(); 
						} 
						catch (InterruptedException e) 
						{ 
						} 
					} 
					else 
					{ 
						// loading image 
						Object[] tuple = (Object[]) _imageQueue.elementAt(0); 
						resource = (RequestedResource) tuple[0]; 
						// Remembered per item, so the WML branch below displays into the browser
						// content that queued this resource.
						_browserField = (BrowserContent) tuple[1]; 
						_imageQueue.removeElementAt(0); 
						break; 
					} 
				} 
			} 

			// The type is read from the request headers, not from a response, so it decides the
			// branch before any connection is opened.
			String contentType = resource.getRequestHeaders().getPropertyValue(HttpHeaders.HEADER_CONTENT_TYPE);

			// Resources whose request content type starts with HttpFactory.CONTENT_TYPE_WML are
			// rendered by the reader instead of being downloaded as images.
			if (contentType != null && contentType.startsWith(HttpFactory.CONTENT_TYPE_WML)) 
			{          
				BrowserContentManager.getAppReaderInstance().displayResource(
						new RequestedResource(
								resource.getUrl(),
								resource.getRequestHeaders(), 
								resource.getPostData(), 
								resource.getReferrer(), 
								new BitmapField(), 
								false, 
								resource.getApplication()), 
								_browserField); 

				// Goes back to take the next queued item; nothing is opened in this case.
				continue; 
			}       

			String url = resource.getUrl(); 
			HttpConnection connection = null; 
			InputStream in = null; 
			try {        
				// The third argument asks for timeout exceptions. A continue inside this try still
				// runs the finally block.
				connection = (HttpConnection) Connector.open(url, Connector.READ, true); 

				if(connection == null) continue; 
				// Only a 200 response produces an event; any other code drops the resource without
				// notice.
				if(connection.getResponseCode() == HttpConnection.HTTP_OK){
					in = connection.openInputStream(); 
					// The whole body is buffered in memory and decoded with Image.createImage.
					// Bytes that do not decode throw and go to the exception handler below.
					byte[] bytes = Utils.convertStreamToBytes(in);        
					//TODO agregar supporte para otros formatos        
					Image image = Image.createImage(bytes, 0, bytes.length);        

					Event event = new Event(
							Event.EVENT_IMAGE, 
							Event.STATUS_SUCCESS, 
							url, 
							resource.getReferrer(), 
							image, 
							bytes, 
							0, 
							bytes.length); 

					// The event goes to the application that made the request, as carried in the
					// resource.
					BrowserContentManager.getAppReaderInstance().distributeEventToClients(event, resource.getApplication());
				}      
			} 

			catch (Exception e) { 
				// A failure affects only this resource; the loop continues with the next one.
				Services.Exceptions.handle(e); 
			}		 
			finally { 
				// Stream first, then connection, each in its own try so a failing close does not
				// skip the other.
				try { if (in != null) in.close(); } catch (IOException ex) { } 
				try { if (connection != null) connection.close(); } catch (IOException ex) { } 
			} 
		} 
	} 

	/**
	 * Shared lock for the queue, _done and _currentThread across all callers and the worker.
	 */
	private static Object _syncObject = new Object(); 
	private static GxSecondaryResourceFetchThread _currentThread = null; 
}
