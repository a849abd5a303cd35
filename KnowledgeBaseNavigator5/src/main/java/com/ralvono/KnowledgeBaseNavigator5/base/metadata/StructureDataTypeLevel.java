/*
 * Fills a structure level from a serialized node by reading its name and turning each entry of the
 * optional Items collection into a child item, nesting levels recursively.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

public class StructureDataTypeLevel extends StructureDataTypeItem
{

	public StructureDataTypeLevel(INodeObject node, StructureDataTypeItem parent)
	{
		super(node, parent);
	}

	@Override
	public void deserialize(INodeObject source)
	{
		setName(source.getString("Name"));

		INodeCollection children = source.optCollection("Items");
		if (children != null)
		{
			for (int i = 0; i < children.length(); i++)
			{
				INodeObject child = children.getNode(i);
				StructureDataTypeItem item;

				// An entry whose own Items collection is non-null becomes a nested level, and that
				// level's deserialize repeats this walk one level further down.
				INodeCollection grandChildren = child.getCollection("Items");
				if (grandChildren != null)
					item = new StructureDataTypeLevel(child, this);
				else
					item = new StructureDataTypeItem(child, this);
				item.deserialize(child);
				getItems().add(item);
			}
		}
	}
}
