/*
 * Builds the layout manager for a screen of the given size.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc;

import net.rim.device.api.ui.Manager;

public interface ILayoutCreator {
    public Manager doLayout(int width, int height);
};
