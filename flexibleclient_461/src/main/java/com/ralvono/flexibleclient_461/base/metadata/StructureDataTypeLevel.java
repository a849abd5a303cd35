/*
 * A structure level that reads its name and at most one nested item from a node, deserializing
 * that item as a structure definition owned by this level's collection parent.
 */
package com.ralvono.flexibleclient_461.base.metadata;

import com.ralvono.flexibleclient_461.base.serialization.INodeObject;

public class StructureDataTypeLevel extends StructureDataTypeItem
{
	public StructureDataTypeLevel(INodeObject node, StructureDataTypeItem parent)
	{
		super(node, parent);
	}

	@Override
	public void deserialize(INodeObject node)
	{
		setName(node.getString("@Name"));

		// The single "Item" child is fetched with optNode; when it is absent the item list stays
		// empty.
		node = node.optNode("Item");
		if (node != null)
		{
			// The only item must be the Definition for the inner level.
			StructureDefinition def = (StructureDefinition) DataTypeDefinition.deserializeAny(node, getItems().getParent());
			getItems().add(def);
		}
	}
}
