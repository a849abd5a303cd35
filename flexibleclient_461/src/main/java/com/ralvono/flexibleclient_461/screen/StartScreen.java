/*
 * A start screen; when built with only a context it uses a white background and adds a vertical
 * container with a 10-pixel margin on each side, kept in logs. The other two constructors only
 * pass their arguments to BaseSimpleScreen and leave logs null.
 */
package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.services.Context;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.VerticalFieldManager;

public final class StartScreen extends BaseSimpleScreen {
	private VerticalFieldManager logs;

	public StartScreen(int bgColor, Context context) {
		super(bgColor, context);
	}

	public StartScreen(String title, Context context) {
		super(title, context);
	}

	public StartScreen(Context context) {
		super(Color.WHITE, context);

		logs = new VerticalFieldManager(3458764578245050368L);
		logs.setMargin(10, 10, 10, 10);
		add(logs);
	}

	protected void makeMenu(Menu menu, int instance) {
		
	}

	/**
	 * The label is fetched through getString during field initialization, after the superclass
	 * constructor has returned and before the constructor body runs.
	 */
	private MenuItem _ShowLog = new MenuItem(getString(AppStringsResource.SHOWLOG), 899998, 10) {
		public void run() {
			
		}
	};
}
