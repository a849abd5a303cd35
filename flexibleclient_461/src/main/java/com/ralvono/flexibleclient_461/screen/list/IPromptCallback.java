/*
 * Contract for whatever starts a prompt: it accepts an entity and the prompted layout item, and
 * exposes its BlackBerry Screen.
 */
package com.ralvono.flexibleclient_461.screen.list;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;

import net.rim.device.api.ui.Screen;

public interface IPromptCallback
{
	void setCallBackEntity(Entity entity);

	Screen getScreen();

	void setPromptedAttribute(LayoutItemDefinition promptedDef);

}
