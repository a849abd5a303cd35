/*
 * Full-screen viewer that embeds a browser content manager inside a vertical manager and titles
 * the screen with a label. The manager is built either from a start URL or from an HTML string.
 * When a start URL is known, the menu offers to open that URL in the device browser.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import net.rim.blackberry.api.browser.BrowserSession;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

import com.ralvono.KnowledgeBaseNavigator461.utils.BrowserSessionFactory;

public class BrowserContentScreen extends MainScreen {

	private GxBrowserContentManager mBrowserContentManager;
	String mStartUrl;

	public BrowserContentScreen(String title, String startUrl) {

		mStartUrl = startUrl;
		mBrowserContentManager = GxBrowserContentManager
				.createWebComponentManager(title, startUrl, true);
		mBrowserContentManager.setTitleScreen(this);
		VerticalFieldManager vfm = new VerticalFieldManager(
				3460259849634316288L);
		vfm.add(mBrowserContentManager.getBrowserManager());
		add(vfm);
		changeTitle(title);
	}

	/**
	 * mStartUrl is never set on this path, so the open in browser item is not offered.
	 */
	public BrowserContentScreen(String title, String content,
			boolean isClientHTML) {
		mBrowserContentManager = GxBrowserContentManager
				.createHTMLComponentManager(title, content, isClientHTML);
		mBrowserContentManager.setTitleScreen(this);
		VerticalFieldManager vfm = new VerticalFieldManager(
				3460259849634316288L);
		vfm.add(mBrowserContentManager.getBrowserManager());
		add(vfm);
		changeTitle(title);
	}

	protected void changeTitle(String title) {
		setTitle(new LabelField(title));
	}

	/**
	 * Runs each time the menu opens. The item object is created on every call, but it is added
	 * only when mStartUrl is non-null.
	 */
	protected void makeMenu(Menu menu, int instance) {
		MenuItem openInBrowser = new MenuItem(MyApplication
				.getString(34), 10000, 10) {
			public void run() {

				// Prefer a WiFi browser session, fall back to the default one
				BrowserSession browserSession = BrowserSessionFactory
						.createWiFiBrowserSession();
				if (browserSession == null)
					browserSession = BrowserSessionFactory
							.createDefaultBrowserSession();

				// Opens mStartUrl as set at construction.
				browserSession.displayPage(mStartUrl);
			}
		};
		if (mStartUrl != null)
			menu.add(openInBrowser);
	}

}
