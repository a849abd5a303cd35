/*
 * Shows the given HTML text as lines inside a vertical manager on a screen titled "HTML Error".
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;

import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.container.MainScreen;

class HTMLScreen extends MainScreen {
	public HTMLScreen(String html) {		
		setTitle("HTML Error");
		GxVerticalFieldManager mBody = new GxVerticalFieldManager(0x2001100000000000L);		
		LogScreen.addTextLines(mBody, html);
		
		add(mBody);

	}

}
