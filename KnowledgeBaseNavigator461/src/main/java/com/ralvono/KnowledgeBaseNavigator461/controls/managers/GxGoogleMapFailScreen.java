/*
 * Popup shown when a map download fails, with a message and, after addButtons is called, two
 * buttons that report the user's choice to the map manager. Each button stores a code in mRetry, 1
 * or -1, and closes the popup. close then passes that code with the stored center and zoom to
 * retryOnError. Closing the popup any other way reports 0.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import com.ralvono.KnowledgeBaseNavigator461.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.container.PopupScreen;

public final class GxGoogleMapFailScreen extends PopupScreen
{
	private GxGoogleMapFieldManager mGoogleMapControl;
	private int mRetry;
	
	private MapLocation mCenter;
	private int mZoom;

	public GxGoogleMapFailScreen(GxGoogleMapFieldManager field, MapLocation center, int zoom) {

		super(new GxVerticalFieldManager(), Screen.DEFAULT_CLOSE);
		
		mGoogleMapControl = field;
		mCenter = center;
		mZoom = zoom;
		
		mRetry = 0; 
		
		add(new GxLabelField(MyApplication.getString(153), 0xFFFFFF, 1152921504606846976L)); 
	}

	public void addButtons() {
		// Buttons.
		GxHorizontalFieldManager hfm = new GxHorizontalFieldManager(1152921517491748864L);

		add(hfm);

		// Each button gets a third of the display width, e.g. 120 pixels on a 360-pixel-wide
		// display.
		int buttonWidth = Display.getWidth() / 3;

		GxButtonField btnRetry = new GxButtonField(MyApplication
				.getString(154), 12884901888L);

		btnRetry.setGxFieldActions(new GxFieldActionsCallback() {
			public boolean navigationClick(int status, int time) {

				mRetry = 1;
				GxGoogleMapFailScreen.this.close();

				return true;
			}
		});

		btnRetry.setFixedWidth(buttonWidth);
		hfm.add(btnRetry);

		GxButtonField btnOutcome = new GxButtonField(MyApplication
				.getString(155), 12884901888L);

		btnOutcome.setGxFieldActions(new GxFieldActionsCallback() {

			public boolean navigationClick(int status, int time) {

				mRetry = -1;
				GxGoogleMapFailScreen.this.close();

				return true;
			}
		});

		btnOutcome.setFixedWidth(buttonWidth);
		hfm.add(btnOutcome);
	}
	
	/**
	 * Every way of closing this popup ends here, so retryOnError runs on each close with whatever
	 * mRetry holds, after super.close.
	 */
	public void close() {
		super.close();

		mGoogleMapControl.retryOnError(mRetry, mCenter, mZoom);
	}
}
