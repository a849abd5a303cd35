/*
 * Displays web content in a screen by acting as the RenderingApplication of a
 * BrowserContentManager. The constructor configures rendering and starts a
 * GxPrimaryResourceFetchThread for the start URL. processConnection hands each fetched connection
 * to the manager, after closing the previous one and appending its Set-Cookie values to sCookies.
 * That same Vector is given to every fetch thread started here. getResource opens primary
 * resources synchronously and queues referred resources on GxSecondaryResourceFetchThread.
 * eventOccurred updates the title and starts new fetch threads for redirects and requested URLs.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.external;

import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field.BrowserContent;
import net.rim.device.api.browser.field.BrowserContentChangedEvent;
import net.rim.device.api.browser.field.BrowserContentManager;
import net.rim.device.api.browser.field.ContentReadEvent;
import net.rim.device.api.browser.field.Event;
import net.rim.device.api.browser.field.RedirectEvent;
import net.rim.device.api.browser.field.RenderingApplication;
import net.rim.device.api.browser.field.RenderingOptions;
import net.rim.device.api.browser.field.RequestedResource;
import net.rim.device.api.browser.field.UrlRequestedEvent;
import net.rim.device.api.io.http.HttpHeaders;
import net.rim.device.api.system.Application;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class ApiFacebookContentManager extends MainScreen implements
		RenderingApplication, FieldChangeListener {
	private BrowserContentManager mBrowserContentManager;
	private String mBrowserTitle;
	/**
	 * Holds the connection last passed to processConnection, so it can be closed when the next one
	 * arrives.
	 */
	private HttpConnection mCurrentConnection;
	private static final String REFERER = "referer";
	/**
	 * Collects Set-Cookie values from every processed response. A repeated cookie is appended
	 * again, not replaced.
	 */
	protected Vector sCookies;

	/**
	 * a_sUrl is fetched with no headers, post data or event, on a thread at maximum priority.
	 */
	public ApiFacebookContentManager(String a_sUrl,
			ApiSDAction a_ApiSDAction) {
		mBrowserContentManager = new BrowserContentManager(
				2307338345027469312L);
		sCookies = new Vector();
		mBrowserContentManager.setChangeListener(this);
		Background bg = BackgroundFactory.createSolidBackground(Color.WHITE);
		mBrowserContentManager.setBackground(bg);
		// Called before the fetch thread starts, so the options are set on the rendering session
		// before any content is handed over.
		setRenderingOptions();
		mBrowserTitle = "";
		GxPrimaryResourceFetchThread oPrimaryResource = new GxPrimaryResourceFetchThread(
				a_sUrl, null, null, null, this, sCookies);
		oPrimaryResource.setPriority(Thread.MAX_PRIORITY);
		oPrimaryResource.start();
		add(mBrowserContentManager);
	}

	/**
	 * Turns on a fixed list of boolean properties, all under one key. Setting an index that was
	 * already set again, with the same value, changes nothing.
	 */
	private void setRenderingOptions() {
		RenderingOptions oRenderingOptions = mBrowserContentManager
				.getRenderingSession().getRenderingOptions();

		oRenderingOptions.setProperty(4550690918222697397L, 2, true);
		oRenderingOptions.setProperty(4550690918222697397L, 18, true);
		oRenderingOptions.setProperty(4550690918222697397L, 1, true);
		oRenderingOptions.setProperty(4550690918222697397L, 25, true);
		oRenderingOptions.setProperty(4550690918222697397L, 2, true);
		oRenderingOptions.setProperty(4550690918222697397L, 22, true);
		oRenderingOptions.setProperty(4550690918222697397L, 18, true);
		oRenderingOptions.setProperty(4550690918222697397L, 27, true);
		oRenderingOptions.setProperty(4550690918222697397L, 26, true);
		oRenderingOptions.setProperty(4550690918222697397L, 20, true);
		oRenderingOptions.setProperty(4550690918222697397L, 21, true);
		oRenderingOptions.setProperty(4550690918222697397L, 38, true);
		oRenderingOptions.setProperty(4550690918222697397L, 30, true);
		oRenderingOptions.setProperty(4550690918222697397L, 13, true);
		oRenderingOptions.setProperty(4550690918222697397L, 12, true);
		oRenderingOptions.setProperty(4550690918222697397L, 32, true);
		oRenderingOptions.setProperty(4550690918222697397L, 8, true);
		oRenderingOptions.setProperty(4550690918222697397L, 5, true);
		oRenderingOptions.setProperty(4550690918222697397L, 6, true);
		oRenderingOptions.setProperty(4550690918222697397L, 16, true);
		oRenderingOptions.setProperty(4550690918222697397L, 17, true);
		oRenderingOptions.setProperty(4550690918222697397L, 10, true);
		oRenderingOptions.setProperty(4550690918222697397L, 34, true);
		oRenderingOptions.setProperty(4550690918222697397L, 23, true);
		oRenderingOptions.setProperty(4550690918222697397L, 9, true);
		oRenderingOptions.setProperty(4550690918222697397L, 19, true);
		oRenderingOptions.setProperty(4550690918222697397L, 31, true);
		oRenderingOptions.setProperty(4550690918222697397L, 8, true);
		oRenderingOptions.setProperty(4550690918222697397L, 15, true);
		oRenderingOptions.setProperty(4550690918222697397L, 14, true);
		oRenderingOptions.setProperty(4550690918222697397L, 512, true);
		oRenderingOptions.setProperty(4550690918222697397L, 35, true);
		oRenderingOptions.setProperty(4550690918222697397L, 6, true);
		oRenderingOptions.setProperty(4550690918222697397L, 36, true);
		oRenderingOptions.setProperty(4550690918222697397L, 0, true);
		oRenderingOptions.setProperty(4550690918222697397L, 1, true);
		oRenderingOptions.setProperty(4550690918222697397L, 11, true);
		oRenderingOptions.setProperty(4550690918222697397L, 10, true);
		oRenderingOptions.setProperty(4550690918222697397L, 10, true);
		oRenderingOptions.setProperty(4550690918222697397L, 5, true);
		oRenderingOptions.setProperty(4550690918222697397L, 7, true);
		oRenderingOptions.setProperty(4550690918222697397L, 4, true);
		oRenderingOptions.setProperty(4550690918222697397L, 32000, true);
		oRenderingOptions.setProperty(4550690918222697397L, 25, true);
		oRenderingOptions.setProperty(4550690918222697397L, 24, true);
	}

	public BrowserContentManager getBrowserManager() {
		return mBrowserContentManager;
	}

	public String getPageTitle() {
		return mBrowserTitle;
	}

	/**
	 * The old connection is closed first, and a close failure is ignored. Response headers are
	 * then scanned by index until getHeaderFieldKey returns null. For example, the keys
	 * Content-Type, Set-Cookie, Set-Cookie give indexes 0-2: two values are appended and the scan
	 * stops at 3. setContent runs even for a null connection. Exceptions are swallowed, and
	 * doneAddingImages is called in every case.
	 */
	public void processConnection(HttpConnection connection, Event e) {
		if (mCurrentConnection != null) {
			try {
				mCurrentConnection.close();
			} catch (IOException ioe) {
			}
		}

		mCurrentConnection = connection;

		try {
			if (connection != null) {
				int iCookieCount = 0;
				String sKey;

				while ((sKey = connection.getHeaderFieldKey(iCookieCount)) != null) {
					if (sKey.equalsIgnoreCase("set-cookie")) {
						sCookies.addElement(connection.getHeaderField(iCookieCount));
					}
					iCookieCount++;
				}
			}

			mBrowserContentManager.setContent(connection, this, e);
		} catch (Exception ex) {
			// take no action
		} finally {
			GxSecondaryResourceFetchThread.doneAddingImages();
		}
	}

	/**
	 * Returns null for a null resource, for a null URL and for cache-only requests. A null
	 * referrer marks a primary resource, which is opened at once through the HTTP service with the
	 * request's headers. Any other resource is queued, and null is returned.
	 */
	public HttpConnection getResource(RequestedResource resource,
			BrowserContent referrer) {
		if (resource == null)
			return null;

		if (resource.isCacheOnly()) {
			// Cache-only requests are not served.
			return null;

		}

		String url = resource.getUrl();

		// Only deal with non-null urls
		if (url == null)
			return null;

		if (referrer == null) {
			// This is a primary resource
			HttpConnection connection = ((ServiceHelper) Services.HttpService)
					.makeConnection(url, resource.getRequestHeaders(), null);

			return connection;
		}

		// referrer != null -> This represents a referred resource

		GxSecondaryResourceFetchThread.enqueue(resource, referrer);
		// Return null since we will process the connection after the
		// background thread completes the connection.
		return null;

	}

	/**
	 * Queues the runnable on the application's event thread instead of running it on the caller's
	 * thread.
	 */
	public void invokeRunnable(Runnable runnable) {
		MyApplication.getInstance().invokeLater(runnable);
	}

	/**
	 * Returns null for every event.
	 */
	public Object eventOccurred(Event event) {
		switch (event.getUID()) {
		case Event.EVENT_BROWSER_CONTENT_CHANGED: {
			final BrowserContentChangedEvent contentChangeEvent = (BrowserContentChangedEvent) event;

			// If our source is a BrowserContent object that indicates
			// that we may have a new value for our title, update the displayed
			// title
			if (contentChangeEvent.getSource() instanceof BrowserContent) {

				final String newTitle = ((BrowserContent) contentChangeEvent
						.getSource()).getTitle();

				if (newTitle != null) {
					// invokeAndWait runs setTitle on the event thread and blocks this caller until
					// the title has been set.
					Application.getApplication().invokeAndWait(new Runnable() {
						public void run() {
							ApiFacebookContentManager.this.setTitle(newTitle);
						}
					});
				}
			}
			break;
		}

		// These event UIDs are deliberately ignored.
		case ContentReadEvent.EVENT_CONTENT_READ:
		case 10007:
		case 10008:
			break;

		case Event.EVENT_REDIRECT: {
			final RedirectEvent redirectEvent = (RedirectEvent) event;
			// The referrer starts as the source URL. Type 0 replaces it with the source
			// connection's referer request property, type 1 also puts the source URL in the title,
			// and type 3 clears it. Any other type keeps the source URL.
			String referrerURI = redirectEvent.getSourceURL();
			final String originalUrl = referrerURI;
			System.out.println(redirectEvent.getLocation());

			switch (redirectEvent.getType()) {
			case 0: {
				// set the referer
				Object source = redirectEvent.getSource();

				if (source instanceof HttpConnection) {
					referrerURI = ((HttpConnection) source)
							.getRequestProperty(REFERER);
				}

				break;
			}
			case 1:
				Application.getApplication().invokeAndWait(new Runnable() {
					public void run() {
						ApiFacebookContentManager.this.setTitle(originalUrl);
					}
				});
				break;

			case 3:
				referrerURI = null;
				break;

			default:
				// leave referrer the same
				break;
			}

			// start a new thread to fetch redirect data
			HttpHeaders requestHeaders = new HttpHeaders();
			requestHeaders.setProperty(REFERER, referrerURI);

			// The redirect target is fetched on a new thread at default priority, with the
			// redirect event and the shared cookie list.
			GxPrimaryResourceFetchThread fetchData = new GxPrimaryResourceFetchThread(
					redirectEvent.getLocation(), requestHeaders, null, event,
					this, sCookies);
			fetchData.start();
			break;
		}

		case Event.EVENT_URL_REQUESTED:
			UrlRequestedEvent urlEvent = (UrlRequestedEvent) event;

			System.out.println(urlEvent.getURL());

			// A requested URL is fetched with the event's own headers and post data, at maximum
			// priority.
			GxPrimaryResourceFetchThread fetchData = new GxPrimaryResourceFetchThread(
					urlEvent.getURL(), urlEvent.getHeaders(),
					urlEvent.getPostData(), event, this, sCookies);
			fetchData.setPriority(Thread.MAX_PRIORITY);
			fetchData.start();
			break;
			
		// These UIDs return null directly, the same result as every other path.
		case 3:
		case 10003:
		case 10004:
		case 10005:
		case 10009:
			return null;
		}

		return null;
	}

	public void fieldChanged(Field field, int context) {
		
	}

	/**
	 * No cookie string is ever supplied through this callback.
	 */
	public String getHTTPCookie(String url) {
		return null;
	}

	/**
	 * Reports the full display height, whatever the content.
	 */
	public int getAvailableHeight(BrowserContent content) {
		return Display.getHeight();
	}

	/**
	 * Reports the full display width, whatever the content.
	 */
	public int getAvailableWidth(BrowserContent content) {
		return Display.getWidth();
	}

	/**
	 * Always reports history position 0.
	 */
	public int getHistoryPosition(BrowserContent content) {
		return 0;
	}
}
