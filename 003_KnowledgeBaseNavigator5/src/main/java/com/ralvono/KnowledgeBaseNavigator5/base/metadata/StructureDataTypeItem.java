package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

public class StructureDataTypeItem extends DataTypeDefinition
{
	private StructureItemCollection mItems;
	private String mName;

	/**
	 * The child collection records the given parent, not this item. The name starts unset until
	 * setName is called.
	 */
	public StructureDataTypeItem(INodeObject node, StructureDataTypeItem parent)
	{
		super(node);
		mItems = new StructureItemCollection(parent);
	}

	public StructureItemCollection getItems()
	{
		return mItems;
	}

	@Override
	public String getName()
	{
		return mName;
	}

	void setName(String name)
	{
		mName = name;
	}

}
