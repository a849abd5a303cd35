/*
 * Wraps a BrowserContentManager as its RenderingApplication. For a URL, the manager is built,
 * rendering options are applied, and a GxPrimaryResourceFetchThread is started at priority 6. For
 * HTML, a GxPrimaryResourceLocalFetchThread at priority 5 posts the string as a finished document.
 * The fetch threads call back processConnection and pass this object to the reader. Title changes
 * reach the attached screen through invokeLater. Most RenderingApplication callbacks return 0 or
 * null. eventOccurred passes on only RemotePlugin sources of button activations.
 */
package com.ralvono.flexibleclient_461.screen;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field.BrowserContent;
import net.rim.device.api.browser.field.BrowserContentManager;
import net.rim.device.api.browser.field.Event;
import net.rim.device.api.browser.field.RenderingApplication;
import net.rim.device.api.browser.field.RenderingOptions;
import net.rim.device.api.browser.field.RequestedResource;
import net.rim.device.api.system.Application;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.MainScreen;

public class GxBrowserContentManager implements RenderingApplication 
{ 
	//todo:generar un MetaData que guarde esta informacion. 

	private BrowserContentManager mBrowserContentManager; 
	private String mBrowserTitle; 
	private MainScreen mTitleScreen; 
	private HttpConnection mCurrentConnection; 

	public static GxBrowserContentManager createWebComponentManager(String title, String startUrl, boolean enableCookies) 
	{     	 
		return new GxBrowserContentManager(title, startUrl, enableCookies); 
	} 

	/**
	 * The second argument reaches the private constructor's enableCookies parameter.
	 */
	public static GxBrowserContentManager createHTMLComponentManager(String pageTitle, String htmlContent,boolean needsInitialization) 
	{     	 
		//todo: hacer una prueba que cargue varias paginas al hilo, pero revisar la condicion para salir que comparte la condicion de llegada de imagenes. 
		return new GxBrowserContentManager(htmlContent,needsInitialization); 
	} 

	public BrowserContentManager getBrowserManager() 
	{ 
		return mBrowserContentManager; 
	} 

	/** 
	 * Guarda la conexión actual del browser si todavía no hay otra. 
	 * @param connection conexión abierta para el recurso. 
	 * @param event object que contiene más información acerca de cuando requerir la conexión. 
	 */ 
	public void processConnection(HttpConnection connection, Event event) 
	{ 
		// Keeps the first connection handed in. A different later connection is ignored, while an
		// equal one is stored again.
		if (mCurrentConnection == null || mCurrentConnection.equals(connection)) 
		{ 
			mCurrentConnection = connection; 
		} 
	} 

	public Object eventOccurred(Event event) 
	{ 
		// Returns the source only for button activations whose source is a RemotePlugin; every
		// other event yields null.
		if (event.matchesSource(Event.SOURCE_BUTTON_ACTIVATED)) 
		{ 
			Object obj = event.getSource(); 

			if (obj != null) 
			{ 
				if (obj instanceof RemotePlugin) { 

					return obj; 
				} 
			} 
		} 

		return null;		 		 
	} 

	protected void setTitle(String title) 
	{ 
		// Always stored. The screen is updated only when one is attached and a UI application
		// exists.
		mBrowserTitle = title; 

		if (mTitleScreen != null) 
		{ 
			Application app = UiApplication.getUiApplication(); 

			if (app != null) 
			{ 
				final String newTitle = title; 
				// Deferred through invokeLater so that setTitle on the screen runs on the event
				// thread and not on a fetch thread.
				app.invokeLater(new Runnable() 
				{ 
					public void run() 
					{ 
						changeScreenTitle(newTitle); 
					} 
				}); 
			} 
		} 
	} 

	public void setTitleScreen(MainScreen titleScreen) 
	{ 
		mTitleScreen = titleScreen; 
	} 

	/*Pide al screen que cambie su titulo a traves del thread UI*/ 
	private void changeScreenTitle(String title) 
	{ 
		// Checked again when the runnable runs, since setTitleScreen may have changed the screen
		// meanwhile.
		if(mTitleScreen != null){ 
			mTitleScreen.setTitle(title); 
		} 
	} 

	public int getAvailableHeight(BrowserContent browserContent) 
	{ 
		// Every size, history and cookie query returns 0 or null.
		return 0; 
	} 

	public int getAvailableWidth(BrowserContent browserContent) 
	{ 
		return 0; 
	} 

	public int getHistoryPosition(BrowserContent browserContent) 
	{ 
		return 0; 
	} 

	public String getHTTPCookie(String url) 
	{ 
		return null; 
	} 

	public HttpConnection getResource(RequestedResource resource, BrowserContent referrer) 
	{ 
		// Never supplies a connection for any requested resource.
		return null; 
	} 

	/**
	 * Runnables passed here are dropped, not run.
	 */
	public void invokeRunnable(Runnable runnable) 
	{ 
	} 

	private static final String REFERER = "referer"; 
	private GxBrowserContentManager(String url, boolean enableCookies) 
	{ 
		// The HTML path starts with an empty title.
		mBrowserContentManager = new BrowserContentManager(1154416840420622336L); 

		// Options are applied before the thread starts, so the first render already uses them.
		this.setRenderingOptions(enableCookies); 
		mBrowserTitle = ""; 
		GxPrimaryResourceLocalFetchThread visitURLThread = new GxPrimaryResourceLocalFetchThread(url, null,this); 
		visitURLThread.setPriority(5); 
		// Started last, after every field is set, because the thread calls back into this object.
		visitURLThread.start(); 
	} 

	private GxBrowserContentManager(String title, String url, boolean enableCookies) 
	{ 
		mBrowserContentManager = new BrowserContentManager(3460259849634316288L); 
		
		this.setRenderingOptions(enableCookies);       
		mBrowserTitle = title; 
		// Headers, post data and event are null; the thread creates empty headers itself.
		GxPrimaryResourceFetchThread visitURLThread = new GxPrimaryResourceFetchThread(url, null, null, null, this); 
		visitURLThread.setPriority(6); 
		visitURLThread.start(); 
	} 

	private RenderingOptions setRenderingOptions(boolean enableCookies){ 
		// When the session has no options object, nothing is set and null is returned. The
		// constructors ignore the return value.
		RenderingOptions options = mBrowserContentManager.getRenderingSession().getRenderingOptions(); 

		if (options != null) 
		{ 
			// JavaScript is turned off when Main.getRunningInMds() is true.
			options.setProperty(RenderingOptions.CORE_OPTIONS_GUID, RenderingOptions.JAVASCRIPT_ENABLED, !Main.getRunningInMds()); 
			options.setProperty(RenderingOptions.CORE_OPTIONS_GUID, RenderingOptions.MIN_IMAGE_DATA_READY_SCALE, true);          
			// Images of at least 50 by 50 pixels are shown in the first presentation.
			options.setProperty(RenderingOptions.CORE_OPTIONS_GUID, RenderingOptions.MIN_IMAGE_HEIGHT, 50);//valores en presentación inicial 
			options.setProperty(RenderingOptions.CORE_OPTIONS_GUID, RenderingOptions.MIN_IMAGE_WIDTH, 50);//valores en presentación inicial 
			options.setProperty(RenderingOptions.CORE_OPTIONS_GUID, RenderingOptions.ENABLE_COOKIES, enableCookies);  
			options.setProperty(RenderingOptions.CORE_OPTIONS_GUID, RenderingOptions.ENABLE_PROGRESS_EVENTS, true); 
		} 

		return options; 
	} 
}
