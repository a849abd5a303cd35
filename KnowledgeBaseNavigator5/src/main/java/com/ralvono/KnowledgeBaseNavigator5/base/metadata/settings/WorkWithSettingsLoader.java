/*
 * Loads the definition named settings through the metadata loader and wraps it in a
 * WorkWithSettings object, or returns null when none is found.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IContext;

public class WorkWithSettingsLoader
{
	private static final String FILE_NAME = "settings";

	/**
	 * null when the application has no settings file.
	 */
	public static WorkWithSettings load(IContext context)
	{
		INodeObject json = MetadataLoader.getDefinition(context, FILE_NAME);
		// The null check keeps the settings constructor from receiving a missing definition.
		return (json != null ? loadFromJson(json) : null);
	}

	private static WorkWithSettings loadFromJson(INodeObject json)
	{
		return new WorkWithSettings(json);
	}
}
