/*
 * An ExtendedVector of structure items that remembers the StructureDataTypeItem owning it; the
 * owner is fixed at construction and returned by getParent.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;

public class StructureItemCollection extends ExtendedVector{
	private final StructureDataTypeItem mParent;
	
	public StructureItemCollection(StructureDataTypeItem parent){
		mParent = parent;
	}
	
	public StructureDataTypeItem getParent(){
		return mParent;
	}
}
