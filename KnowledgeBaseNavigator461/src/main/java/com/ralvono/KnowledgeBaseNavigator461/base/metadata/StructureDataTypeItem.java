package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;

public class StructureDataTypeItem extends DataTypeDefinition
{
	private StructureItemCollection mItems;
	/**
	 * Set only through setName, so it stays null until a subclass deserializes a name.
	 */
	private String mName;

	/**
	 * This level is handed to the item collection, so nested items can reach the level that
	 * contains them.
	 */
	public StructureDataTypeItem(INodeObject definition, StructureDataTypeItem parentStructureDataTypeItem)
	{
		super(definition);
		mItems = new StructureItemCollection(this);
	}

	public StructureItemCollection getItems()
	{
		return mItems;
	}

	public String getName()
	{
		return mName;
	}

	void setName(String value)
	{
		mName = value;
	}

}
