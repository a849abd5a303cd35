/*
 * Full screen that shows either a web page loaded from a URL or given content, both through a
 * GxBrowserContentManager wrapped in a vertical manager, with a label as title. Only the URL form
 * keeps mStartUrl, and its menu then offers opening that page in the device browser.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.BrowserSessionFactory;

import net.rim.blackberry.api.browser.BrowserSession;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class BrowserContentScreen extends MainScreen
{
	String mStartUrl;
	
	private GxBrowserContentManager mBrowserContentManager;
	
	public BrowserContentScreen(String title, String url)
	{
		mStartUrl = url;
		
		mBrowserContentManager = GxBrowserContentManager.createWebComponentManager(title, url, true);
		mBrowserContentManager.setTitleScreen(this);

		// Construir la pantalla.
		VerticalFieldManager surroundManager = new VerticalFieldManager(3460259849634316288L);
		surroundManager.add(mBrowserContentManager.getBrowserManager());
		add(surroundManager);

		changeTitle(title);
	}

	/**
	 * mStartUrl stays null here, so the external-browser menu item is not offered on screens
	 * built this way.
	 */
	public BrowserContentScreen(String title, String content, boolean isHtml)
	{
		mBrowserContentManager = GxBrowserContentManager.createHTMLComponentManager(title, content, isHtml);
		mBrowserContentManager.setTitleScreen(this);

		VerticalFieldManager surroundManager = new VerticalFieldManager(3460259849634316288L);
		surroundManager.add(mBrowserContentManager.getBrowserManager());
		add(surroundManager);
		
		changeTitle(title);
	}

	protected void changeTitle(String title)
	{
	   // Each call builds a new LabelField, and because the method is protected, subclasses can
	   // replace how the title is made.
	   LabelField titulo = new LabelField(title);
	   setTitle(titulo);
	}

	protected void makeMenu(Menu menu, int instance)
	{
		if (mStartUrl == null)
			return;
		menu.add(new MenuItem(MyApplication.getString(AppStringsResource.MENU_OPENBROWSER), 10000, 10)
		{
			public void run()
			{
				// A Wi-Fi session is tried first, and the default session is used when the factory
				// returns null. The page opened is always the start URL given to the constructor.
				BrowserSession client = BrowserSessionFactory.createWiFiBrowserSession();
				if (client == null)
					client = BrowserSessionFactory.createDefaultBrowserSession();

				client.displayPage(mStartUrl);
			}
		});
	}
}
