/*
 * A plain white screen that can show the application log. Only the constructor that takes just a
 * Context creates the logs container. The Show log menu item fills that container through
 * LogScreen.BuildLogs.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.VerticalFieldManager;

public final class StartScreen extends BaseSimpleScreen 
{
	VerticalFieldManager logs;
	public StartScreen(int bgColor, Context context) {
		super(bgColor, context);

	}

	public StartScreen(String bgImage, Context context) 
	{
		super(bgImage, context);
	}

	public StartScreen(Context context) {
		super(Color.WHITE, context);
		logs = new VerticalFieldManager(0x3000000F00000000L);
		logs.setMargin(10, 10, 10, 10);
		add(logs);
	}

	@Override
	protected void makeMenu(Menu menu, int instance) {
		// super.makeMenu is not called, so Show log is the only item this screen adds to the menu.
		menu.add(_ShowLog);		
	}
	
	private MenuItem _ShowLog = new MenuItem(getString(AppStringsResource.SHOWLOG), 899998, 10) {

		@Override
		public void run() {
			LogScreen.BuildLogs(logs);
		}
	};

}
