package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

/**
 * The control a layout item is shown with ("ControlInfo" node): "@Control" names it and the other
 * values are its properties ("@AddEmptyItem", "@EmptyItemText", "@ControlValues", ...).
 */
public class ControlInfo extends PropertiesObject
{
	/**
	 * Control info with no values, to be set through setProperty.
	 */
	public ControlInfo()
	{
	}

	public ControlInfo(INodeObject node)
	{
		// Every value of the node becomes a property, "@Control" included.
		MetadataLoader.readProperties(node, this);
	}

	public String getControl()
	{
		return optStringProperty("@Control");
	}

	public boolean getBooleanProperty(String name, boolean defaultValue)
	{
		// A property that is present is parsed as a boolean whatever its text; the default applies
		// only when the property is absent.
		return (getProperty(name) != null ? optBooleanProperty(name) : defaultValue);
	}

	public String getTranslatedProperty(String name)
	{
		// The stored value is a resource key; its translation is returned.
		return Services.Resources.getTranslation(optStringProperty(name));
	}
}
