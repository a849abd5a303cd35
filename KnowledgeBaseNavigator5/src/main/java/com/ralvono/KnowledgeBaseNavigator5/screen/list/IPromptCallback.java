/*
 * Lets a prompt list return a chosen entity to the screen that opened it; that screen also
 * supplies itself for transitions and records the prompted item.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;

import net.rim.device.api.ui.Screen;

public interface IPromptCallback {
	void setCallBackEntity(Entity entity);
	public Screen getScreen();
	public void setPromptedAttribute(LayoutItemDefinition item);
}
