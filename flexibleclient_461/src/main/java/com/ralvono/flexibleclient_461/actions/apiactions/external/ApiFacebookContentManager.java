/*
 * Shows a web page inside a screen by hosting a BrowserContentManager and acting as its rendering
 * application and change listener. The constructor configures the manager with a white background
 * and rendering options. It then starts a separate fetch thread for the url, passing this screen
 * and the shared cookie vector. It adds the manager to the screen last. The two nested Runnables
 * each pair this screen with a title string, so that pair can be handed off as a single task.
 */
package com.ralvono.flexibleclient_461.actions.apiactions.external;

import com.ralvono.flexibleclient_461.actions.apiactions.ApiSDAction;

import java.util.Vector;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field.BrowserContent;
import net.rim.device.api.browser.field.BrowserContentManager;
import net.rim.device.api.browser.field.Event;
import net.rim.device.api.browser.field.RenderingApplication;
import net.rim.device.api.browser.field.RequestedResource;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class ApiFacebookContentManager extends MainScreen implements RenderingApplication, FieldChangeListener
{
	private static final String REFERER = "referer";

	public ApiFacebookContentManager(String url, ApiSDAction p_fbAction){
		// Created first because every later step in the constructor configures, registers or adds
		// this same manager.
		mBrowserContentManager = new BrowserContentManager(2307338345027469312L);

		// Listen for changes on the BrowserContentManager.
		mBrowserContentManager.setChangeListener(this);

		Background bg = BackgroundFactory.createSolidBackground(Color.WHITE);
		mBrowserContentManager.setBackground(bg);

		// Set the rendering options
		setRenderingOptions();

		// The fetch runs on its own thread, so the constructor returns without waiting for the
		// page. sCookies is already non-null here because field initializers run before the
		// constructor body, even though the field is declared further down.
		GxPrimaryResourceFetchThread thread = new GxPrimaryResourceFetchThread(url, null, null, null, this, sCookies);
		thread.setPriority( Thread.MAX_PRIORITY );
		thread.start();

		// Add the BrowserContentManager to this screen.
		this.add(mBrowserContentManager);	
	}
	
	


	private native void setRenderingOptions();

	
	public native void processConnection(HttpConnection connection, Event event);

	public native int getAvailableHeight(BrowserContent content);

	public native int getAvailableWidth(BrowserContent content);

	
	public native Object eventOccurred(Event event);

	public native void invokeRunnable(Runnable runnable);

	
	public native String getHTTPCookie(String url);

	public native int getHistoryPosition(BrowserContent content);

	public native HttpConnection getResource(RequestedResource resource, BrowserContent referrer);

	
	protected Vector sCookies = new Vector();
	private HttpConnection mCurrentConnection;
	private BrowserContentManager mBrowserContentManager;

	
	public native void fieldChanged(Field field, int context);

	/**
	 * Holds the owning screen and a title fixed at construction, so the pair can travel as one
	 * Runnable.
	 */
	static class TitleUpdateRunnable implements Runnable
	{
		TitleUpdateRunnable(ApiFacebookContentManager manager, String title) {
			contentManager = manager;
			newTitle = title;
		}
	
		public native void run();
	
		final ApiFacebookContentManager contentManager;
		private final String newTitle;
	}

	/**
	 * Same shape as TitleUpdateRunnable: the screen and a title are both fixed at construction for
	 * use by run.
	 */
	static class RedirectTitleUpdateRunnable implements Runnable
	{
		RedirectTitleUpdateRunnable(ApiFacebookContentManager manager, String title) {
			contentManager = manager;
			newTitle = title;
		}

		public native void run();
	
		final ApiFacebookContentManager contentManager;
		private final String newTitle;
	}
}
