/*
 * Builds a tree of structure data type items from serialized nodes: a level reads its name, turns
 * each Items entry into a child level or plain item, deserializes it and adds it to its own
 * collection, so nesting follows the node tree.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;

public class StructureDataTypeLevel extends StructureDataTypeItem
{

	public StructureDataTypeLevel(INodeObject definition, StructureDataTypeItem parentStructureDataTypeItem)
	{
		super(definition, parentStructureDataTypeItem);
	}

	public void deserialize(INodeObject node)
	{
		setName(node.getString("Name"));

		// Items is optional here, so a node without it gives a named level with no children.
		INodeCollection items = node.optCollection("Items");
		if (items != null)
		{
			for (int i = 0; i < items.length(); i++)
			{
				INodeObject member = items.getNode(i);
				INodeCollection subItems = member.getCollection("Items");
				// An entry with a non-null Items collection becomes a level, whose own deserialize
				// then recurses into its children.
				StructureDataTypeItem item = (subItems != null) ?
					new StructureDataTypeLevel(member, this) :
 					 new StructureDataTypeItem(member, this);
				item.deserialize(member);
				getItems().addElement(item);
			}
		}
	}

}
