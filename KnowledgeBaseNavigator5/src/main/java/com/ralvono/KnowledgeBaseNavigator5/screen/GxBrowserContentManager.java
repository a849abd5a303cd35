package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field.BrowserContent;
import net.rim.device.api.browser.field.BrowserContentChangedEvent;
import net.rim.device.api.browser.field.BrowserContentManager;
import net.rim.device.api.browser.field.Event;
import net.rim.device.api.browser.field.RedirectEvent;
import net.rim.device.api.browser.field.RenderingApplication;
import net.rim.device.api.browser.field.RenderingOptions;
import net.rim.device.api.browser.field.RenderingSession;
import net.rim.device.api.browser.field.RequestedResource;
import net.rim.device.api.browser.field.UrlRequestedEvent;
import net.rim.device.api.io.http.HttpHeaders;
import net.rim.device.api.system.Application;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Status;
import net.rim.device.api.ui.container.MainScreen;

/**
 * Rendering callbacks for a browser field. Each new page is fetched on a separate thread, and UI
 * updates are marshalled onto the event thread.
 */
public class GxBrowserContentManager implements RenderingApplication
{
	private String mBrowserTitle;
	
	private static final String REFERER = "referer";

	private BrowserContentManager mBrowserContentManager;
	
	// Screen whose title shows the page title.
	private MainScreen mTitleScreen;
	
	private HttpConnection mCurrentConnection;
	
	public static GxBrowserContentManager createWebComponentManager(String title, String url, boolean performImageLayout)
	{
		return new GxBrowserContentManager(title, url, performImageLayout);
	}
	
	public static GxBrowserContentManager createHTMLComponentManager(String title, String htmlText, boolean performImageLayout)
	{
		// The HTML constructor resets the title to empty, so the title must be assigned after
		// construction.
		GxBrowserContentManager manager = new GxBrowserContentManager(htmlText, performImageLayout);
		manager.mBrowserTitle = title;
		return manager;
	}
	
	private GxBrowserContentManager(String title, String url, boolean performImageLayout)
	{
		mBrowserContentManager = new BrowserContentManager(3460259849634316288L);		
		setRenderingOptions(performImageLayout);
		mBrowserTitle = title;
		GxPrimaryResourceFetchThread t = new GxPrimaryResourceFetchThread(url, null, null, null, this);
		// The first page fetch runs at one priority step above normal, while later navigations run
		// at normal priority.
		t.setPriority(Thread.NORM_PRIORITY + 1);
		t.start();
	}
	
	private GxBrowserContentManager(String htmlText, boolean performImageLayout)
	{
		mBrowserContentManager = new BrowserContentManager(1154416840420622336L);
    	mBrowserTitle = "";
		setRenderingOptions(performImageLayout);
		GxPrimaryResourceLocalFetchThread t = new GxPrimaryResourceLocalFetchThread(htmlText, null, this);
		t.setPriority(Thread.NORM_PRIORITY);
		t.start();
	}

	private RenderingOptions setRenderingOptions(boolean performImageLayout)
	{
        RenderingSession renderingSession = mBrowserContentManager.getRenderingSession();
        RenderingOptions renderingOptions = renderingSession.getRenderingOptions();

        // Core options set.
        renderingOptions.setProperty(4550690918222697397L, 
        							 5,
        							 true);
        
        renderingOptions.setProperty(4550690918222697397L, 
        							 2,
        							performImageLayout);
        
        renderingOptions.setProperty(4550690918222697397L, 
						 18,
						true);
        
        renderingOptions.setProperty(4550690918222697397L, 
						 20,
						true);
        
        renderingOptions.setProperty(4550690918222697397L, 
						 22,
						true);
        
        return renderingOptions;
	}
	
	public BrowserContentManager getBrowserManager(){
		return mBrowserContentManager;
	}
	
	/**
	 * Process the fetched URL.
	 * 
	 * @param connection
	 *            Connection to a web page
	 * @param event
	 *            UrlRequestedEvent that requested the page
	 */
	public void processConnection(HttpConnection connection, Event event)
	{
		// Only one page connection stays open. The previous one is closed before the new page is
		// handed to the manager, and errors while closing are ignored.
		if (mCurrentConnection != null) {
			try {
				mCurrentConnection.close();
			} catch (IOException e) {
			}
		}
		mCurrentConnection = connection;
		// Let the manager display the connection.
		try {
			// Display the HttpConnection
			mBrowserContentManager.setContent(connection, this, event);
		} catch (Exception e) {
		} finally {
			// Runs even when rendering fails, so the secondary image fetcher is always told that
			// adding has finished.
			GxSecondaryResourceFetchThread.doneAddingImages();
		}
	}
	
	/**
	 * Handles URL requests and redirects by fetching the resource in a
	 * separate thread, and updates the screen title when the content changes.
	 * 
	 * @see net.rim.device.api.browser.field.RenderingApplication#eventOccurred(net.rim.device.api.browser.field.Event)
	 */
	public Object eventOccurred(Event event)
	{
		switch (event.getUID()) 
		{
			// Page requests such as link clicks and form posts are fetched with their original
			// headers and post data.
			case Event.EVENT_URL_REQUESTED:
							
				// Fetch a resource with the UrlRequestedEvent in a
				// seperate thread
				UrlRequestedEvent ure = (UrlRequestedEvent) event;
				Thread t = new GxPrimaryResourceFetchThread(ure.getURL(), ure.getHeaders(), ure.getPostData(), event, this);
				t.setPriority(Thread.NORM_PRIORITY);
				t.start();
				break;
			case Event.EVENT_REDIRECT:
				// Fetch a resource with the RedirectEvent in a seperate thread
				RedirectEvent re = (RedirectEvent) event;
				String referrer = re.getSourceURL();
				switch (re.getType()) 
				{
					// For this redirect type the referrer comes from the source connection's
					// header when the source is an HttpConnection. Otherwise the source URL is
					// kept.
					case 0:
						Object source = re.getSource();
						if (source instanceof HttpConnection)
							referrer = ((HttpConnection) source).getRequestProperty(REFERER);
						break;
					case 3:
						referrer = null;
						break;
					case 1:
						final Runnable runOnUI = new Runnable()
						{
							public void run()
							{
								Status.show("You are being redirected to a different page...");
							}
						};
						// invokeAndWait blocks this thread until the status message is shown. If
						// it is called on the event thread itself, the runnable runs directly.
						Application.getApplication().invokeAndWait(runOnUI);						
						break;
				}
				HttpHeaders headers = new HttpHeaders();
				// The referrer may be null here, since redirect type 3 clears it.
				headers.setProperty(REFERER, referrer);
				Thread t2 = new GxPrimaryResourceFetchThread(re.getLocation(), headers, null, event, this);
				// Redirect fetches keep the default thread priority.
				t2.start();
				break;
			case Event.EVENT_BROWSER_CONTENT_CHANGED:
				// The Title has/may have changed
				final BrowserContentChangedEvent bcce = (BrowserContentChangedEvent) event;
				if (bcce.getSource() instanceof BrowserContent)
				{
					final String newTitle = ((BrowserContent) bcce.getSource()).getTitle();
					if (newTitle != null)
					{
						final Runnable runOnUI = new Runnable()
						{
							public void run()
							{
								setTitle(newTitle);
							}
						};
						// The title is changed on the event thread and waited for. Null titles
						// leave the current title alone.
						Application.getApplication().invokeAndWait(runOnUI);
					}
				}
				break;
			// default: not handled
		}
		// Unhandled Events will return null
		return null;
	}	
	protected void setTitle(String newTitle){
		mBrowserTitle = newTitle;
		changeScreenTitle(mBrowserTitle);
	}
	
	public void setTitleScreen(MainScreen titleScreen) {
		mTitleScreen = titleScreen;
	}
	/**
	 * Updates the title of the screen.
	 * @param newTitle The new title to set.
	 */
	private void changeScreenTitle(String newTitle)
	{
		// Without a title screen the new title is only remembered in mBrowserTitle.
		if (mTitleScreen != null) {
			mTitleScreen.setTitle(new LabelField(newTitle));
		}
	}
		
	/* (non-Javadoc)
	 ** @see net.rim.device.api.browser.field.RenderingApplication#getAvailableHeight(net.rim.device.api.browser.field.BrowserContent)
     */
	public int getAvailableHeight(BrowserContent browserField) 
	{
		return Display.getHeight();
	}

	/*
	 ** @see net.rim.device.api.browser.field.RenderingApplication#getAvailableWidth(net.rim.device.api.browser.field.BrowserContent)
	 */
	public int getAvailableWidth(BrowserContent browserField)
	{
		return Display.getWidth();
	}
	
	/*
	 ** @see net.rim.device.api.browser.field.RenderingApplication#getHistoryPosition(net.rim.device.api.browser.field.BrowserContent)
	 */
	public int getHistoryPosition(BrowserContent browserField) {
		// Every page reports history position 0.
		return 0;
	}

	/*
	 ** @see net.rim.device.api.browser.field.RenderingApplication#getHTTPCookie(java.lang.String)
	 */
	public String getHTTPCookie(String url){
		return null;
	}
	
	/**
	 * Fetch a resource relative to the given host. Without a referrer the
	 * resource is connected directly; otherwise it is queued for a secondary
	 * fetch and null is returned.
	 * 
	 * @param resource
	 *            Resource to fetch
	 * @param referrer
	 *            Referring resource, or null if no referrer.
	 * @return HttpConnection to the fetched resource or null if no such
	 *         resource was available.
	 * @see net.rim.device.api.browser.field.RenderingApplication#getResource(net.rim.device.api.browser.field.RequestedResource,
	 *      net.rim.device.api.browser.field.BrowserContent)
	 */
	public HttpConnection getResource(RequestedResource resource, BrowserContent referrer){		
		if (resource == null) {
			return null;
		}		
		// If this is a 'cache only' type resource, return null since no cache is implemented
		if (resource.isCacheOnly()) {
			return null;
		}		
		String url = resource.getUrl();
		if (url == null) {
			return null;
		}
		// Open the connection for getting data for the URL.
		
		if (referrer == null) {
			// Requests with no referring content, meaning the page itself, are connected
			// synchronously through the shared HTTP service.
			final ServiceHelper httpService = (ServiceHelper) Services.HttpService;
			return httpService.makeConnection(resource.getUrl(), resource.getRequestHeaders(), null);
		} else {
			// Embedded resources are queued for the background fetcher and are not returned here.
			// The browser receives them later, not from this call.
			GxSecondaryResourceFetchThread.enqueue(resource, referrer);
			return null;
		}
	}
	
	
	/**
	 * Invoke the given Runnable object later on the application's event thread.
	 * 
	 * @param runnable
	 *            Object to invoke
	 * @see net.rim.device.api.browser.field.RenderingApplication#invokeRunnable(java.lang.Runnable)
	 */
	public void invokeRunnable(Runnable runnable)
	{
		// Queue the runnable on the event thread.
		MyApplication.getInstance().invokeLater(runnable);
	}
}
