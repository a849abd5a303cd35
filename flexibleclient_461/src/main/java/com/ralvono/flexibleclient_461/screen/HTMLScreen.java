/*
 * Shows a screen titled "HTML Error" that displays the given content as text lines, added by
 * LogScreen.addTextLines into a vertical manager.
 */
package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;

import net.rim.device.api.ui.container.MainScreen;

class HTMLScreen extends MainScreen { 

	public HTMLScreen(String htmlContent){ 

		setTitle("HTML Error");

		GxVerticalFieldManager vfm=new GxVerticalFieldManager(2306142076376449024L);

		LogScreen.addTextLines(vfm, htmlContent);

		add(vfm); 
	} 
}
