/*
 * Provides a screen that hosts a GxBrowserContentManager's browser field inside a vertical
 * manager. It either loads a URL with cookies enabled or shows given HTML. The manager is given
 * this screen so it can change the title from its fetch threads. The menu adds one "Back" item
 * that closes the screen.
 */
package com.ralvono.flexibleclient_461.screen;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class BrowserContentScreen extends MainScreen 
{ 
	private GxBrowserContentManager mBrowserContentManager; 
	private String mStartUrl; 

	/*Arma un screen con el browser*/ 
	public BrowserContentScreen(String browserTitle, String url) 
	{ 
		// Only stored. The HTML constructor leaves it null.
		mStartUrl = url; 
		// The final true enables cookies for this session.
		mBrowserContentManager = GxBrowserContentManager.createWebComponentManager(browserTitle, url, true); 
		mBrowserContentManager.setTitleScreen(this); 
		VerticalFieldManager vfm = new VerticalFieldManager(3460259849634316288L); 
		vfm.add(mBrowserContentManager.getBrowserManager()); 
		add(vfm); 
		// The title is set immediately; the manager may change it later through setTitleScreen.
		changeTitle(browserTitle); 
	} 

	/*Arma un screen con una página html cargada*/ 
	public BrowserContentScreen(String pageTitle, String htmlContent,boolean needsInitialization) 
	{ 
		mBrowserContentManager = GxBrowserContentManager.createHTMLComponentManager(pageTitle, htmlContent,needsInitialization); 
		mBrowserContentManager.setTitleScreen(this); 
		VerticalFieldManager vfm = new VerticalFieldManager(3460259849634316288L); 
		vfm.add(mBrowserContentManager.getBrowserManager()); 
		add(vfm); 
		changeTitle(pageTitle); 
	} 

	/*Cambia el titulo del screen y del title bar*/ 
	protected void changeTitle(String newTitle) 
	{ 
		this.setTitle(newTitle); 
	} 

	class BrowserMenuItem extends MenuItem 
	{ 
		final BrowserContentScreen mScreen; 

		BrowserMenuItem(BrowserContentScreen screen, String text, int ordinal, int priority) 
		{ 
			super(text, ordinal, priority); 
			mScreen = screen; 
		} 

		public void run() 
		{ 
			// Closes the whole screen rather than moving back in browser history.
			mScreen.close(); 
		} 
	} 

	protected void makeMenu(Menu menu, int instance) 
	{ 
		// Ordinal 130000 and priority 20 decide where the item sits in the menu.
		BrowserMenuItem refreshNavigationItem = new BrowserMenuItem(this, "Back", 130000, 20); 
		menu.add(refreshNavigationItem); 
	} 
}
