/*
 * Variable definition that takes its storage type from the node's internal type; it counts as a
 * key only when it is not a collection.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

class DataSourceVariableDefinition extends VariableDefinition
{
	public DataSourceVariableDefinition(INodeObject node)
	{
		super(node);
		setStorageType(node.optInt("@internalType"));
	}

	public boolean isKey()
	{
		return !this.isCollection();
	}

}
