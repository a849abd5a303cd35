/*
 * Shows the given value on a screen titled "HTML Error": LogScreen.addTextLines fills a vertical
 * manager with it, and the manager is added to the screen.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;

import net.rim.device.api.ui.container.MainScreen;

class HTMLScreen extends MainScreen {
    public HTMLScreen(String value)
    {
        this.setTitle("HTML Error");
        GxVerticalFieldManager vfv = new GxVerticalFieldManager(2306142076376449024L);
        LogScreen.addTextLines(vfv, value);
        add(vfv);
    }
}
