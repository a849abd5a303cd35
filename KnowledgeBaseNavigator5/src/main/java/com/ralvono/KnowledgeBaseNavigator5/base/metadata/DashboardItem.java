package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

/**
 * An entry of a dashboard: "@title", "@image", "@class", other plain values as properties
 * ("@instanceComponent", ...) and the "Action" it runs.
 */
public class DashboardItem extends PropertiesObject
{
	private final ActionDefinition mAction;

	public DashboardItem(INodeObject node)
	{
		MetadataLoader.readProperties(node, this);
		// The action is always built, even with no "Action" child. ActionDefinition then makes an
		// empty action, so getActionDefinition never returns null.
		mAction = new ActionDefinition(node.getChild("Action"));
	}

	public ActionDefinition getActionDefinition()
	{
		return mAction;
	}

	public String getTitle()
	{
		return Services.Resources.getTranslation(optStringProperty("@title"));
	}

	public String getImageName()
	{
		// The name goes through MetadataLoader.getObjectName, unlike the raw "@class" text that
		// getThemeClass returns.
		return MetadataLoader.getObjectName(optStringProperty("@image"));
	}

	/**
	 * The name of the theme class of the entry.
	 */
	public String getThemeClass()
	{
		return optStringProperty("@class");
	}

	/**
	 * The object the entry's action calls.
	 */
	public String getObjectName()
	{
		return mAction.getGxObject();
	}
}
