/*
 * Start screen whose only menu item shows the logs in a vertical container through
 * LogScreen.BuildLogs. Only the context-only constructor creates that container and adds it to the
 * screen; the other two constructors leave logs null.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.services.Context;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.VerticalFieldManager;

public final class StartScreen extends BaseSimpleScreen {

	VerticalFieldManager logs;

	public StartScreen(int bgColor, Context context) {
		super(bgColor, context);
	}

	public StartScreen(String title, Context context) {
		super(title, context);
	}

	public StartScreen(Context context) {
		super(0xFFFFFF, context);
		logs = new VerticalFieldManager(3458764578245050368L);
		logs.setMargin(10, 10, 10, 10); // top, right, bottom, left
		add(logs);
	}

	private MenuItem _ShowLog = new MenuItem(getString(42), 899998, 10) {
		public void run() {
			LogScreen.BuildLogs(logs);
		}
	};

	/**
	 * super.makeMenu is not called, so the show log item is the only entry this screen adds to its
	 * menu.
	 */
	@Override
	protected void makeMenu(Menu menu, int instance) {
		menu.add(_ShowLog);
	}
}
