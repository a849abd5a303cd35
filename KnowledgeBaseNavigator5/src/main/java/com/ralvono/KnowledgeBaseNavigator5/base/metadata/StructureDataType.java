package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

/**
 * A structured data type: "Name" and its "Items" (an item with "Items" of its own is a nested
 * level).
 */
public class StructureDataType
{
	private final StructureDataTypeLevel mRoot;

	public StructureDataType(INodeObject node)
	{
		// The root has no parent. Creating it and filling it from the node are separate steps.
		mRoot = new StructureDataTypeLevel(node, null);
		mRoot.deserialize(node);
	}

	public String getName()
	{
		return mRoot.getName();
	}
}
