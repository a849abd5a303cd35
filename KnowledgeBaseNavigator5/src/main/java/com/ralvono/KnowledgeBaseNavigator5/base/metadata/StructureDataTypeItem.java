package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

public class StructureDataTypeItem extends DataTypeDefinition
{
	private StructureItemCollection mItems;
	private String mName;

	/**
	 * The child collection records this item, the level that owns it. The name starts unset until
	 * setName is called.
	 */
	public StructureDataTypeItem(INodeObject node, StructureDataTypeItem parent)
	{
		super(node);
		mItems = new StructureItemCollection(this);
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
