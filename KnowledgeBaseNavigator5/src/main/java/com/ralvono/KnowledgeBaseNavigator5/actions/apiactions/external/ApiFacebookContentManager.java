/*
 * Shows web pages in a browser rendering field and fetches every page itself, so that cookies are
 * kept between requests. The first page, each redirect and each requested URL start a
 * GxPrimaryResourceFetchThread. That thread opens the connection and calls processConnection.
 * processConnection records each Set-Cookie header with the domain it applies to, then hands the
 * connection to the BrowserContentManager to render. cookiesFor reads those records to add a
 * Cookie header to the next fetch, while getResource queues images and other secondary resources
 * for GxSecondaryResourceFetchThread.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.external;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.GxSecondaryResourceFetchThread;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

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

public class ApiFacebookContentManager extends MainScreen  implements RenderingApplication, FieldChangeListener
{
	private BrowserContentManager mBrowserContentManager;
	private HttpConnection mCurrentConnection;
	/**
	 * Cookies are stored whole, as received in a Set-Cookie header, including attributes such as
	 * Path and Domain.
	 */
	protected Vector sCookies = new Vector();
	/**
	 * Runs parallel to sCookies: entry i holds the domain for cookie i. Both vectors are appended
	 * together only in processConnection, so their sizes stay equal.
	 */
	private Vector mCookieHosts = new Vector();
	private static final String REFERER = "referer";

	public ApiFacebookContentManager(String sPrimaryResource, ApiSDAction apiAction)
	{		
		mBrowserContentManager = new BrowserContentManager(2307338345027469312L);
		// Field changes reach fieldChanged, which ignores them.
		mBrowserContentManager.setChangeListener(this);
		
		// White background
		Background background = BackgroundFactory.createSolidBackground(Color.WHITE);
		mBrowserContentManager.setBackground(background);
		
		// Options are set before the first fetch starts, so the first page is already rendered
		// with them.
		setRenderingOptions();

		// Fetch the first page.
		GxPrimaryResourceFetchThread thread;
		// No cookies are stored yet at construction, so cookiesFor returns an empty vector and the
		// fetch thread never touches the null request headers.
		thread = new GxPrimaryResourceFetchThread(sPrimaryResource, null, null, null, this, cookiesFor(sPrimaryResource));
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
		
		add(mBrowserContentManager);
	}

	// Enables the rendering engine options used by this screen.
	private void setRenderingOptions()
	{
		// To manipulate rendering options you must first
		// obtain the current RenderingSession for BrowserContentManager.  
		RenderingOptions renderingOptions = mBrowserContentManager.getRenderingSession().getRenderingOptions();

		// Each call switches on one property id in the same property group; the ids are passed
		// exactly as listed.
		renderingOptions.setProperty(4550690918222697397L, 2, true);
		renderingOptions.setProperty(4550690918222697397L, 18, true);
		renderingOptions.setProperty(4550690918222697397L, 1, true);
		renderingOptions.setProperty(4550690918222697397L, 25, true);
		renderingOptions.setProperty(4550690918222697397L, 2, true);
		renderingOptions.setProperty(4550690918222697397L, 22, true);
		renderingOptions.setProperty(4550690918222697397L, 18, true);
		renderingOptions.setProperty(4550690918222697397L, 27, true);
		renderingOptions.setProperty(4550690918222697397L, 26, true);
		renderingOptions.setProperty(4550690918222697397L, 20, true);
		renderingOptions.setProperty(4550690918222697397L, 21, true);
		renderingOptions.setProperty(4550690918222697397L, 38, true);
		renderingOptions.setProperty(4550690918222697397L, 30, true);
		renderingOptions.setProperty(4550690918222697397L, 13, true);
		renderingOptions.setProperty(4550690918222697397L, 12, true);
		renderingOptions.setProperty(4550690918222697397L, 32, true);
		renderingOptions.setProperty(4550690918222697397L, 8, true);
		renderingOptions.setProperty(4550690918222697397L, 5, true);
		renderingOptions.setProperty(4550690918222697397L, 6, true);
		renderingOptions.setProperty(4550690918222697397L, 16, true);
		renderingOptions.setProperty(4550690918222697397L, 17, true);
		renderingOptions.setProperty(4550690918222697397L, 10, true);
		renderingOptions.setProperty(4550690918222697397L, 34, true);
		renderingOptions.setProperty(4550690918222697397L, 23, true);
		renderingOptions.setProperty(4550690918222697397L, 9, true);
		renderingOptions.setProperty(4550690918222697397L, 19, true);
		renderingOptions.setProperty(4550690918222697397L, 31, true);
		renderingOptions.setProperty(4550690918222697397L, 8, true);
		renderingOptions.setProperty(4550690918222697397L, 15, true);
		renderingOptions.setProperty(4550690918222697397L, 14, true);
		renderingOptions.setProperty(4550690918222697397L, 512, true);
		renderingOptions.setProperty(4550690918222697397L, 35, true);
		renderingOptions.setProperty(4550690918222697397L, 6, true);
		renderingOptions.setProperty(4550690918222697397L, 36, true);
		renderingOptions.setProperty(4550690918222697397L, 0, true);
		renderingOptions.setProperty(4550690918222697397L, 1, true);
		renderingOptions.setProperty(4550690918222697397L, 11, true);
		renderingOptions.setProperty(4550690918222697397L, 10, true);
		renderingOptions.setProperty(4550690918222697397L, 10, true);
		renderingOptions.setProperty(4550690918222697397L, 5, true);
		renderingOptions.setProperty(4550690918222697397L, 7, true);
		renderingOptions.setProperty(4550690918222697397L, 4, true);
		renderingOptions.setProperty(4550690918222697397L, 32000, true);
		renderingOptions.setProperty(4550690918222697397L, 25, true);
		renderingOptions.setProperty(4550690918222697397L, 24, true);
	}

	/**
	 * Called on a fetch thread for each fetched page. The previous connection is closed before the
	 * new one replaces it, so the screen holds at most one open connection.
	 */
	public void processConnection(HttpConnection connection, Event event)
	{
		if (mCurrentConnection != null)
			try {
				mCurrentConnection.close();
			} catch (IOException e) {
			}
		mCurrentConnection = connection;
		try {
			// A null connection skips cookie parsing but is still passed on to setContent.
			if (connection != null) {
				// Store cookies
				for (int i = 0; true; i++) {
					String key = connection.getHeaderFieldKey(i);
					if (key == null)
						break;
					if (key.equalsIgnoreCase("set-cookie")) {
						String cookie = connection.getHeaderField(i);
						sCookies.addElement(cookie);
						// The domain is taken from the cookie's Domain attribute when it matches
						// this connection's host; otherwise the cookie is bound to that exact
						// host.
						mCookieHosts.addElement(cookieDomain(cookie, connection.getHost()));
					}
				}
			}
			// Set the content in the browser.
			mBrowserContentManager.setContent(connection, this, event);
		} catch (Exception e) {
			
		} finally {
			// Signal that no more images will be added.
			GxSecondaryResourceFetchThread.doneAddingImages();
		}
	}

	
	///////////////////////////////////////////////////////////////////////////
	// Implementation of the FieldChangeListener method: changes of the
	// browser field are ignored.
	///////////////////////////////////////////////////////////////////////////
	public void fieldChanged(Field field, int context)
	{
	}

	
	///////////////////////////////////////////////////////////////////////////
	// Handles events from the BrowserContentManager (for example, when the
	// title of the displayed page has changed, update the screen's title).
	///////////////////////////////////////////////////////////////////////////
	public Object eventOccurred(Event event)
	{
		int eventCode = event.getUID();

		switch (eventCode) {
		// Every path through this switch ends by returning null. Codes handled with no action
		// either return at once or break to the final return.
		case 3:
			return null;
		case Event.EVENT_BROWSER_CONTENT_CHANGED:
		{
			BrowserContentChangedEvent changedEvent = (BrowserContentChangedEvent) event;

			if (changedEvent.getSource() instanceof BrowserContent) {
				final String newTitle = ((BrowserContent)changedEvent.getSource()).getTitle();
				// invokeAndWait blocks this engine thread until the title has been set on the
				// event thread.
				if (newTitle != null) {
					// This method is called from a separate thread so the UI event lock
					// must be obtained.
					Application.getApplication().invokeAndWait(new Runnable() {
						public void run() {
							setTitle(newTitle);
						}
					});
				}
			}
			break;
		}
		case ContentReadEvent.EVENT_CONTENT_READ:
		case 10007:
		case 10008:
			break;
		case 10003:
		case 10004:
		case 10005:
		case 10009:
			return null;
		///////////////////////////////////////////////////////////////////////////
		// Redirect events.
		///////////////////////////////////////////////////////////////////////////
		case Event.EVENT_REDIRECT: {
			// The referer depends on the redirect type. Type 0 reads the referer request property
			// from the source connection when it is an HttpConnection. Type 1 shows the original
			// URL as the title. Type 3 sends a null referer. Every other type keeps the original
			// URL as the referer.
			final RedirectEvent redirectEvent = (RedirectEvent) event;
			final String originalUrl = event.getSourceURL();
			
			String referer = originalUrl;


			System.out.println(redirectEvent.getLocation());

			switch (redirectEvent.getType()) {
			case 0:
			{
				Object evtSource = redirectEvent.getSource();
				
				if (evtSource instanceof HttpConnection) {
					referer = ((HttpConnection)evtSource).getRequestProperty(REFERER);
				}
				break;
			}
			 case 1:
				 Application.getApplication().invokeAndWait(new Runnable() {
						public void run() {
							setTitle(originalUrl);
						}
					});
				 break;
			 case 3: {
				 referer = null;
			 }
			break;
			default:
				break;
			}
			// The headers are built fresh, so the redirected request carries only the referer plus
			// any Cookie header that the fetch thread adds.
			HttpHeaders rh = new HttpHeaders();
			rh.setProperty(REFERER, referer);
			
			GxPrimaryResourceFetchThread t;
			
			// Unlike the first page and URL requests, the redirect fetch runs at default thread
			// priority.
			t = new GxPrimaryResourceFetchThread(redirectEvent.getLocation(),
				 rh, null, event, this, cookiesFor(redirectEvent.getLocation()));
			
			t.start();

			return null;
		}

		///////////////////////////////////////////////////////////////////////////
		// Resource request.
		///////////////////////////////////////////////////////////////////////////
		case Event.EVENT_URL_REQUESTED: {
			// The event's own headers and post data are reused, and the fetch thread appends the
			// matching stored cookies to those headers.
			final UrlRequestedEvent urlRequestedEvent = (UrlRequestedEvent) event;
			System.out.println(urlRequestedEvent.getURL());
			GxPrimaryResourceFetchThread t =
			new GxPrimaryResourceFetchThread(urlRequestedEvent.getURL(),
			urlRequestedEvent.getHeaders(), urlRequestedEvent
			.getPostData(), event, this, cookiesFor(urlRequestedEvent.getURL()));
			t.setPriority(Thread.MAX_PRIORITY);
			t.start();
			return null;
		}

		default:
			break;
		}    	            

		return null;
	}

	
	///////////////////////////////////////////////////////////////////////////
	// Implementation of RenderingApplication methods (typically called by
	// the BrowserContentManager): many of these methods are simply informative,
	// and can return a simple value.
	///////////////////////////////////////////////////////////////////////////
	public int getAvailableHeight(BrowserContent browserContentManager)
	{
			// The whole display is reported as available space, whatever content asks.
			return Display.getHeight();
	}

	public int getAvailableWidth(BrowserContent browserContentManager)
	{
		return Display.getWidth();
	}

	public int getHistoryPosition(BrowserContent browserContentManager)
	{
		// History position is always reported as 0.
		return 0;
	}

	public String getHTTPCookie(String url)
	{
		// No cookie is supplied through this path; the fetch thread adds stored cookies as a
		// Cookie header instead.
		return null;
	}

	/**
	 * This method is called by the rendering engine when it needs an
	 * HttpConnection.
	 * <p>
	 * When no BrowserContent is given the connection is opened directly;
	 * any other resource is queued for the secondary fetch thread.
	 * 
	 * @param requestedResource	the resource being requested
	 * @param bcm				the BrowserContent where the resource
	 * 							should be displayed
	 * 
	 */
	public HttpConnection getResource(RequestedResource requestedResource,
		BrowserContent bcm)
	{
		// Requests that are null, cache-only or have no URL get no connection.
		if (requestedResource == null) return null;
			if (requestedResource.isCacheOnly()) return null;
				if (requestedResource.getUrl() == null) return null;
					// This is how the GxPrimary connection is made.
					if (bcm == null) {
					// With no BrowserContent the connection is opened synchronously with the
					// request's own headers, and stored cookies are not added here.
					return ((ServiceHelper)Services.HttpService).makeConnection(requestedResource.getUrl(), requestedResource.getRequestHeaders(), null);
	}

	// Cache other resources.
	GxSecondaryResourceFetchThread.enqueue(requestedResource, bcm);
	// Everything else is queued for GxSecondaryResourceFetchThread, and null is returned here.
	return null;
}

	// Returns the domain a stored cookie belongs to: ".domain" when the
	// cookie declares a matching Domain attribute, otherwise the exact host.
	private static String cookieDomain(String cookie, String host)
	{
		String h = (host == null) ? "" : host.toLowerCase();
		if (cookie != null) {
			String lower = cookie.toLowerCase();
			int i = lower.indexOf("domain=");
			if (i != -1) {
				int end = lower.indexOf(';', i);
				String d = (end == -1 ? lower.substring(i + 7) : lower.substring(i + 7, end)).trim();
				if (d.startsWith("."))
					d = d.substring(1);
				if (d.length() > 0 && (h.equals(d) || h.endsWith("." + d)))
					return "." + d;
			}
		}
		return h;
	}

	private static String hostOf(String url)
	{
		if (url == null)
			return "";
		int s = url.indexOf("://");
		int start = (s == -1) ? 0 : s + 3;
		int end = url.length();
		String stops = "/?#";
		for (int i = start; i < url.length(); i++) {
			if (stops.indexOf(url.charAt(i)) != -1) {
				end = i;
				break;
			}
		}
		String authority = url.substring(start, end);
		int at = authority.lastIndexOf('@');
		if (at != -1)
			authority = authority.substring(at + 1);
		int colon = authority.indexOf(':');
		if (colon != -1)
			authority = authority.substring(0, colon);
		return authority.toLowerCase();
	}

	// Returns the stored cookies that belong to the host of the given URL.
	private Vector cookiesFor(String url)
	{
		// An empty host, including one from a null URL, matches nothing. A dotted domain such as
		// ".example.com" matches "example.com" and any host ending in ".example.com", while a
		// plain host must match exactly. Matches come back in stored order, and every stored copy
		// of the same cookie is returned.
		Vector result = new Vector();
		String host = hostOf(url);
		if (host.length() == 0)
			return result;
		for (int i = 0; i < sCookies.size() && i < mCookieHosts.size(); i++) {
			String d = (String) mCookieHosts.elementAt(i);
			boolean match = d.startsWith(".")
				? (host.equals(d.substring(1)) || host.endsWith(d))
				: host.equals(d);
			if (match)
				result.addElement(sCookies.elementAt(i));
		}
		return result;
	}

	/**
	 * Invoke a runnable object on the main application event thread.
	 * 
	 */
	public void invokeRunnable(Runnable runnable)
	{
		// Posts the runnable to the application's event queue and returns without waiting for it
		// to run.
		MyApplication.getInstance().invokeLater(runnable);
	}
}
