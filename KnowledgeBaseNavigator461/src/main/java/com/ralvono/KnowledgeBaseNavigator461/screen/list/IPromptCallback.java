/*
 * Callback for a list opened as a prompt: it exposes the originating Screen, records the prompted
 * layout item and receives an Entity back.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;

import net.rim.device.api.ui.Screen;

public interface IPromptCallback {
	void setCallBackEntity(Entity callbackValue);
	Screen getScreen();
	
	void setPromptedAttribute(LayoutItemDefinition attribute);
}
