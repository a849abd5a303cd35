/*
 * A vector of structure items that keeps, fixed at construction, the item that owns it, so nested
 * definitions can reach their parent.
 */
package com.ralvono.flexibleclient_461.base.metadata;

import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;

public class StructureItemCollection extends ExtendedVector
{
	private final StructureDataTypeItem mParent;

	public StructureItemCollection(StructureDataTypeItem parent)
	{
		mParent = parent;
	}

	public StructureDataTypeItem getParent()
	{
		return mParent;
	}
}
