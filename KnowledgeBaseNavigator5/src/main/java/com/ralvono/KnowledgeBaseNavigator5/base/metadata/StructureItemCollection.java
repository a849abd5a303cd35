/*
 * Holds the child items of one structure level and keeps the owning item, which is fixed at
 * construction.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;

public class StructureItemCollection extends ExtendedVector
{
	private final StructureDataTypeItem mParent;
	public StructureDataTypeItem getParent() { return mParent; }
	
	public StructureItemCollection(StructureDataTypeItem parent)
	{
		mParent = parent;
	}
}
