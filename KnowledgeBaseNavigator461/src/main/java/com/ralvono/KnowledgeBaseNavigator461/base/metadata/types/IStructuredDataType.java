/*
 * Describes a type built from named data items, giving its structure definition, all items as a
 * Vector, lookup of one item by name, and a collection flag.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata.types;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ITypeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;

import java.util.Vector;

public interface IStructuredDataType extends ITypeDefinition
{
	StructureDefinition getStructure();
	Vector getItems();
	DataItem getItem(String name);

	// Whether it shall be treated as a collection.
	boolean isCollection();
}
