/*
 * Describes a type built from named data items under a structure definition, which can also be a
 * collection.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.types;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ITypeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;

import java.util.Vector;

public interface IStructuredDataType extends ITypeDefinition
{
	StructureDefinition getStructure();

	Vector getItems();
	DataItem getItem(String name);

	boolean isCollection();
}
