package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Vector;

/**
 * A structure of levels and items: a business component, or the rows of a data source.
 * A business component reads from its node: "Name", "Attributes" (each "@Name" of an attribute
 * already loaded, with "@isKey" and "@isDescription") and "Levels" (nested levels, same shape).
 */
public class StructureDefinition
{
	/**
	 * Public and replaceable. The no-argument constructor gives a root level with no parent.
	 */
	public LevelDefinition Root;

	public StructureDefinition()
	{
		Root = new LevelDefinition(null);
	}

	public StructureDefinition(INodeObject node)
	{
		Root = readLevel(node, null);
	}

	private static LevelDefinition readLevel(INodeObject node, LevelDefinition parent)
	{
		LevelDefinition level = new LevelDefinition(null);
		level.setName(node.optString("Name"));
		level.setDescription(node.optString("Description"));
		level.setParent(parent);
		// Only the root is not a collection; every nested level is one.
		level.setIsCollection(parent != null);

		INodeCollection attributes = node.optCollection("Attributes");
		if (attributes != null)
		{
			for (int i = 0; i < attributes.length(); i++)
			{
				INodeObject attributeNode = attributes.getNode(i);
				// Wraps the application's attribute of that name. IsKey and IsDescription are
				// stored as the text "true" or "false".
				String name = MetadataLoader.getAttributeName(attributeNode.getString("@Name"));
				DataItem item = new DataItem(Services.Application.getAttribute(name));
				item.setName(name);
				item.setProperty("IsKey", String.valueOf(attributeNode.optBoolean("@isKey")));
				item.setProperty("IsDescription", String.valueOf(attributeNode.optBoolean("@isDescription")));
				level.addItem(item);
			}
		}

		INodeCollection levels = node.optCollection("Levels");
		if (levels != null)
		{
			for (int i = 0; i < levels.length(); i++)
				level.getLevels().addElement(readLevel(levels.getNode(i), level));
		}

		return level;
	}

	public String getName()
	{
		return Root.getName();
	}

	public DataItem getAttribute(String name)
	{
		return Root.getAttribute(name);
	}

	/**
	 * The items of the root level.
	 */
	public Vector getItems()
	{
		return Root.getAttributes();
	}
}
